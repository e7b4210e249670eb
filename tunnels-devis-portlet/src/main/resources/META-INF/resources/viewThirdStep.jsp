<%@ include file="/init.jsp" %>

<portlet:actionURL name="/tunnel_devis/third_step_action" var="thirdStepActionURL" />

<h2><liferay-ui:message key="tunnel.devis.step3.sante.title" /></h2>

<form action="${thirdStepActionURL}" method="post">
	<input type="hidden" name="<portlet:namespace />sante" value="true" />
	<input type="hidden" name="<portlet:namespace />mvcRenderCommandName" value="/tunnel_devis/third_step_render" />
	<input type="hidden" name="<portlet:namespace />renderSante" value="false" />
	<%@ include file="/offers.jspf" %>
	<button type="submit"><liferay-ui:message key="tunnel.next" /></button>
</form>
