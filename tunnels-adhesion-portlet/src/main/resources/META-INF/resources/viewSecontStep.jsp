<%@ include file="/init.jsp" %>

<portlet:renderURL var="firstStepURL" />
<portlet:renderURL var="thirdStepURL">
	<portlet:param name="mvcRenderCommandName" value="/tunnel_adhesion/third_step_render" />
</portlet:renderURL>

<h2><liferay-ui:message key="tunnel.adhesion.step2.title" /></h2>

<p><liferay-ui:message key="tunnel.adhesion.step2.text" /></p>

<a href="${firstStepURL}"><liferay-ui:message key="tunnel.previous" /></a>
<a href="${thirdStepURL}"><liferay-ui:message key="tunnel.next" /></a>
