<%@ include file="/init.jsp" %>

<portlet:actionURL name="/tunnel_devis/second_step_action" var="secondStepActionURL" />

<h2><liferay-ui:message key="tunnel.devis.step2.title" /></h2>

<form action="${secondStepActionURL}" method="post">
	<input type="hidden" name="<portlet:namespace />mvcRenderCommandName" value="/tunnel_devis/third_step_render" />
	<input type="hidden" name="<portlet:namespace />renderSante" value="true" />
	<c:forEach items="${portletSessionScope['prospect-needs']}" var="category">
		<h3><liferay-ui:message key="tunnel.devis.step2.category.${category.key}" /></h3>
		<c:forEach items="${category.value}" var="need">
			<fieldset><legend>${need.question}</legend>
				<c:if test="${need.showOnUI == -1}"><p class="alert alert-danger"><liferay-ui:message key="tunnel.devis.step2.need.missing" /></p></c:if>
				<c:forEach items="${need.options}" var="selection">
					<label><input type="radio" name="<portlet:namespace />${need.code}" value="${selection.value}" ${selection.checked ? 'checked' : ''} /> ${selection.label}</label>
				</c:forEach>
			</fieldset>
		</c:forEach>
	</c:forEach>
	<button type="submit"><liferay-ui:message key="tunnel.next" /></button>
</form>
