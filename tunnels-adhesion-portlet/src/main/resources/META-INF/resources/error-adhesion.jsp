<%@ include file="/init.jsp" %>

<h2><liferay-ui:message key="tunnel.adhesion.error.title" /></h2>

<p><liferay-ui:message key="tunnel.adhesion.error.no.devis" /></p>
