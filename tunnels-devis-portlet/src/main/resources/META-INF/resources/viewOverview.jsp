<%@ include file="/init.jsp" %>

<portlet:actionURL name="/tunnel_devis/overview_step_action" var="overviewActionURL" />
<portlet:resourceURL id="/tunnel_devis/send-quote" var="sendQuoteURL" />

<h2><liferay-ui:message key="tunnel.devis.overview.title" /></h2>

<c:set var="offer" value="${portletSessionScope['quote-selected-offer']}" />
<c:set var="offerPrev" value="${portletSessionScope['quote-selected-offer-prev']}" />
<c:if test="${offer != null}"><p>${offer.name} : ${offer.price} &euro;</p></c:if>
<c:forEach items="${portletSessionScope['quote-selected-options']}" var="option"><p>${option.name} : ${option.price} &euro;</p></c:forEach>
<c:if test="${offerPrev != null}"><p>${offerPrev.name} : ${offerPrev.price} &euro;</p></c:if>
<c:forEach items="${portletSessionScope['quote-selected-options-prev']}" var="option"><p>${option.name} : ${option.price} &euro;</p></c:forEach>
<p><strong><liferay-ui:message key="tunnel.devis.overview.total" /> : ${quoteTotalPrice} &euro;</strong></p>

<form action="${overviewActionURL}" method="post">
	<button type="submit"><liferay-ui:message key="tunnel.devis.overview.subscribe" /></button>
</form>

<h3><liferay-ui:message key="tunnel.devis.overview.send" /></h3>
<form action="${sendQuoteURL}" method="post">
	<select name="<portlet:namespace />prospect-civility"><option value="1"><liferay-ui:message key="tunnel.civility.1" /></option><option value="2"><liferay-ui:message key="tunnel.civility.2" /></option></select>
	<label><liferay-ui:message key="tunnel.firstName" /> <input name="<portlet:namespace />prospect-fn" /></label>
	<label><liferay-ui:message key="tunnel.lastName" /> <input name="<portlet:namespace />prospect-ln" /></label>
	<label><liferay-ui:message key="tunnel.email" /> <input type="email" name="<portlet:namespace />prospect-email" /></label>
	<label><liferay-ui:message key="tunnel.mobile" /> <input name="<portlet:namespace />prospect-mobile" /></label>
	<label><input type="checkbox" name="<portlet:namespace />accept-contact" value="oui" /> <liferay-ui:message key="tunnel.devis.overview.accept.contact" /></label>
	<label><input type="checkbox" name="<portlet:namespace />accept-offer" value="oui" /> <liferay-ui:message key="tunnel.devis.overview.accept.offer" /></label>
	<button type="submit"><liferay-ui:message key="tunnel.devis.overview.send" /></button>
</form>
