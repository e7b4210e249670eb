<%@ include file="/init.jsp" %>

<portlet:actionURL name="/tunnel_adhesion/third_step_action" var="thirdStepActionURL" />

<h2><liferay-ui:message key="tunnel.adhesion.step3.title" /></h2>

<form action="${thirdStepActionURL}" method="post">
	<input type="hidden" name="<portlet:namespace />mvcRenderCommandName" value="/tunnel_adhesion/third_step_render" />
	<h3><liferay-ui:message key="tunnel.adhesion.step3.account" /></h3>
	<select name="<portlet:namespace />civilite--hidden">
		<option value="madame" ${adhesionRIB.civilite == 'madame' ? 'selected' : ''}><liferay-ui:message key="tunnel.civility.1" /></option>
		<option value="monsieur" ${adhesionRIB.civilite == 'monsieur' ? 'selected' : ''}><liferay-ui:message key="tunnel.civility.2" /></option>
	</select>
	<label><liferay-ui:message key="tunnel.adhesion.step3.nom" /> <input name="<portlet:namespace />nom" value="${adhesionRIB.nom}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step3.prenom" /> <input name="<portlet:namespace />prenom" value="${adhesionRIB.prenom}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step3.ibanFirst" /> <input name="<portlet:namespace />ibanFirst" value="${adhesionRIB.ibanFirst}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step3.ibanSecond" /> <input name="<portlet:namespace />ibanSecond" value="${adhesionRIB.ibanSecond}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step3.bic" /> <input name="<portlet:namespace />bic" value="${adhesionRIB.bic}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step3.etablissement" /> <input name="<portlet:namespace />etablissement" value="${adhesionRIB.etablissement}" /></label>
	<label><input type="checkbox" name="<portlet:namespace />autorisation" value="true" ${adhesionRIB.autorisation ? 'checked' : ''} /> <liferay-ui:message key="tunnel.adhesion.step3.autorisation" /></label>
	<h3><liferay-ui:message key="tunnel.adhesion.step3.account.second" /></h3>
	<select name="<portlet:namespace />civiliteBis--hidden">
		<option value="madame" ${adhesionRIB.civiliteBis == 'madame' ? 'selected' : ''}><liferay-ui:message key="tunnel.civility.1" /></option>
		<option value="monsieur" ${adhesionRIB.civiliteBis == 'monsieur' ? 'selected' : ''}><liferay-ui:message key="tunnel.civility.2" /></option>
	</select>
	<label><liferay-ui:message key="tunnel.adhesion.step3.nom" /> <input name="<portlet:namespace />nomBis" value="${adhesionRIB.nomBis}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step3.prenom" /> <input name="<portlet:namespace />prenomBis" value="${adhesionRIB.prenomBis}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step3.ibanFirst" /> <input name="<portlet:namespace />ibanFirstBis" value="${adhesionRIB.ibanFirstBis}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step3.ibanSecond" /> <input name="<portlet:namespace />ibanSecondBis" value="${adhesionRIB.ibanSecondBis}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step3.bic" /> <input name="<portlet:namespace />bicBis" value="${adhesionRIB.bicBis}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step3.etablissement" /> <input name="<portlet:namespace />etablissementBis" value="${adhesionRIB.etablissementBis}" /></label>
	<button type="submit"><liferay-ui:message key="tunnel.validate" /></button>
</form>
