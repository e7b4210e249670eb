<%@ include file="/init.jsp" %>

<portlet:actionURL name="/tunnel_devis/third_step_action" var="thirdStepActionURL" />

<h2><liferay-ui:message key="tunnel.devis.step3.prevoyance.title" /></h2>

<form action="${thirdStepActionURL}" method="post">
	<input type="hidden" name="<portlet:namespace />sante" value="false" />
	<input type="hidden" name="<portlet:namespace />mvcRenderCommandName" value="/tunnel_devis/overview_render" />
	<%@ include file="/offers.jspf" %>
	<c:forEach items="${renforts}" var="renfort">
		<p>${renfort.name} (${renfort.price} &euro;) : ${renfort.description}</p>
	</c:forEach>
	<button type="submit"><liferay-ui:message key="tunnel.next" /></button>
</form>
