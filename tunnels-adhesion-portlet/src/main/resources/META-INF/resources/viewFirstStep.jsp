<%@ include file="/init.jsp" %>

<portlet:actionURL name="/tunnel_adhesion/first_step_action" var="firstStepActionURL" />

<h2><liferay-ui:message key="tunnel.adhesion.step1.title" /></h2>

<form action="${firstStepActionURL}" method="post">
	<input type="hidden" name="<portlet:namespace />mvcRenderCommandName" value="/tunnel_adhesion/second_step_render" />
	<input type="hidden" name="<portlet:namespace />codeTitre" value="${adhesionFO.codeTitre}" />
	<input type="hidden" name="<portlet:namespace />actif" value="${adhesionFO.actif}" />
	<input type="hidden" name="<portlet:namespace />prevUniquement" value="${adhesionFO.prevUniquement}" />
	<select name="<portlet:namespace />civilite--hidden">
		<option value="madame" ${adhesionFO.civilite == 'madame' ? 'selected' : ''}><liferay-ui:message key="tunnel.civility.1" /></option>
		<option value="monsieur" ${adhesionFO.civilite == 'monsieur' ? 'selected' : ''}><liferay-ui:message key="tunnel.civility.2" /></option>
	</select>
	<select name="<portlet:namespace />contrat--hidden">
		<option value="FPE" ${adhesionFO.codeTitre == 'FPE' ? 'selected' : ''}>FPE</option>
		<option value="FPT" ${adhesionFO.codeTitre == 'FPT' ? 'selected' : ''}>FPT</option>
	</select>
	<label><liferay-ui:message key="tunnel.adhesion.step1.nom" /> <input name="<portlet:namespace />nom" value="${adhesionFO.nom}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step1.prenom" /> <input name="<portlet:namespace />prenom" value="${adhesionFO.prenom}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step1.dateNaissance" /> <input name="<portlet:namespace />dateNaissance" value="${adhesionFO.dateNaissance}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step1.email" /> <input name="<portlet:namespace />email" value="${adhesionFO.email}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step1.telephone" /> <input name="<portlet:namespace />telephone" value="${adhesionFO.telephone}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step1.secuSociale" /> <input name="<portlet:namespace />secuSociale" value="${adhesionFO.secuSociale}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step1.cleSecuSociale" /> <input name="<portlet:namespace />cleSecuSoc" value="${adhesionFO.cleSecuSociale}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step1.alsaceMoselle" /> <input name="<portlet:namespace />alsaceMos" value="${adhesionFO.alsaceMoselle}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step1.adresse" /> <input name="<portlet:namespace />adresse" value="${adhesionFO.adresse}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step1.codePostale" /> <input name="<portlet:namespace />codePostale" value="${adhesionFO.codePostale}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step1.ville" /> <input name="<portlet:namespace />ville" value="${adhesionFO.ville}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step1.pays" /> <input name="<portlet:namespace />pays" value="${adhesionFO.pays}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step1.dateEntreeAdmin" /> <input name="<portlet:namespace />dateAdmin" value="${adhesionFO.dateEntreeAdmin}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step1.categorie" /> <input name="<portlet:namespace />categorie--hidden" value="${adhesionFO.categorie}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step1.matricule" /> <input name="<portlet:namespace />matricule" value="${adhesionFO.matricule}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step1.fonction" /> <input name="<portlet:namespace />fonction" value="${adhesionFO.fonction}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step1.grade" /> <input name="<portlet:namespace />grade" value="${adhesionFO.grade}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step1.echelon" /> <input name="<portlet:namespace />echelon" value="${adhesionFO.echelon}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step1.employeur" /> <input name="<portlet:namespace />employeur" value="${adhesionFO.employeur}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step1.villeAffectation" /> <input name="<portlet:namespace />villeAffectPro" value="${adhesionFO.villeAffectation}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step1.departPro" /> <input name="<portlet:namespace />departement" value="${adhesionFO.departPro}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step1.traitementBrut" /> <input name="<portlet:namespace />traitementBrut" value="${adhesionFO.traitementBrut}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step1.pensionRetraite" /> <input name="<portlet:namespace />pensionRetraite" value="${adhesionFO.pensionRetraite}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step1.indiceMajore" /> <input name="<portlet:namespace />indiceMajore" value="${adhesionFO.indiceMajore}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step1.nbi" /> <input name="<portlet:namespace />NBI" value="${adhesionFO.nbi}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step1.tauxTravail" /> <input name="<portlet:namespace />tauxTravail" value="${adhesionFO.tauxTravail}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step1.primeFeu" /> <input name="<portlet:namespace />primeFeu" value="${adhesionFO.primeFeu}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step1.primeIndemnite" /> <input name="<portlet:namespace />primeIndemnite" value="${adhesionFO.primeIndemnite}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step1.primeIssp" /> <input name="<portlet:namespace />primeIssp" value="${adhesionFO.primeIssp}" /></label>
	<label><liferay-ui:message key="tunnel.adhesion.step1.ratachement" />
		<select name="<portlet:namespace />rattachement">
			<c:forEach items="${adhesionFO.rattachements}" var="rattachement">
				<option value="${rattachement.key}" ${adhesionFO.ratachement == rattachement.key ? 'selected' : ''}><liferay-ui:message key="${rattachement.value}" /></option>
			</c:forEach>
		</select>
	</label>
	<label><input type="checkbox" name="<portlet:namespace />consentement" value="true" ${adhesionFO.consentement ? 'checked' : ''} /> <liferay-ui:message key="tunnel.adhesion.step1.consentement" /></label>
	<button type="submit"><liferay-ui:message key="tunnel.next" /></button>
</form>
