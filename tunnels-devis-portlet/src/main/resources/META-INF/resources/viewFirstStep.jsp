<%@ include file="/init.jsp" %>

<portlet:actionURL name="/tunnel_devis/first_step_action" var="firstStepActionURL" />

<h2><liferay-ui:message key="tunnel.devis.step1.title" /></h2>

<form action="${firstStepActionURL}" method="post">
	<input type="hidden" name="<portlet:namespace />mvcRenderCommandName" value="/tunnel_devis/second_step_render" />
	<label><liferay-ui:message key="tunnel.devis.step1.first.section.ministere" />
		<select name="<portlet:namespace />ministere">
			<c:forEach begin="1" end="8" var="i">
				<option value="${i}" ${devisFirstStepFO.ministere == i ? 'selected' : ''}><liferay-ui:message key="tunnel.devis.step1.first.section.ministere.option.${i}" /></option>
			</c:forEach>
		</select>
	</label>
	<label><liferay-ui:message key="tunnel.devis.step1.contract" />
		<select name="<portlet:namespace />contract">
			<option value="FPE" ${devisFirstStepFO.contract == 'FPE' ? 'selected' : ''}>FPE</option>
			<option value="FPT" ${devisFirstStepFO.contract == 'FPT' ? 'selected' : ''}>FPT</option>
		</select>
	</label>
	<label><liferay-ui:message key="tunnel.devis.step1.situation" /> <input name="<portlet:namespace />situation" value="${devisFirstStepFO.situation}" /></label>
	<fieldset><legend><liferay-ui:message key="tunnel.devis.step1.couverture" /></legend>
		<c:forEach items="1,2,3" var="code">
			<label><input type="radio" name="<portlet:namespace />couverture" value="${code}" ${devisFirstStepFO.couverture == code ? 'checked' : ''} /> <liferay-ui:message key="tunnel.devis.step1.couverture.${code}" /></label>
		</c:forEach>
	</fieldset>
	<label><liferay-ui:message key="tunnel.devis.step1.dateAdhesion" />
		<select name="<portlet:namespace />dateAdhesion">
			<c:forEach items="${nextSixMonth}" var="month">
				<option value="${month}" ${devisFirstStepFO.dateAdhesion == month ? 'selected' : ''}>${month}</option>
			</c:forEach>
		</select>
	</label>
	<label><liferay-ui:message key="tunnel.devis.step1.dateNaissance" /> <input name="<portlet:namespace />dateNaissance" placeholder="jj/mm/aaaa" value="${devisFirstStepFO.dateNaissance}" /></label>
	<label><liferay-ui:message key="tunnel.devis.step1.salaire" /> <input type="number" name="<portlet:namespace />salaire" value="${devisFirstStepFO.salaire}" /></label>
	<label><liferay-ui:message key="tunnel.devis.step1.pourcentageTempsTravail" /> <input type="number" name="<portlet:namespace />pourcentageTempsTravail" value="${devisFirstStepFO.pourcentageTempsTravail}" /></label>
	<label><input type="checkbox" name="<portlet:namespace />couvrirConjoint" value="true" ${devisFirstStepFO.couvrirConjoint ? 'checked' : ''} /> <liferay-ui:message key="tunnel.devis.step1.couvrirConjoint" /></label>
	<label><liferay-ui:message key="tunnel.devis.step1.dateNaissanceConjoint" /> <input name="<portlet:namespace />dateNaissanceConjoint" placeholder="jj/mm/aaaa" value="${devisFirstStepFO.dateNaissanceConjoint}" /></label>
	<label><liferay-ui:message key="tunnel.devis.step1.nombreEnfants" /> <input type="number" min="0" max="3" name="<portlet:namespace />nombreEnfants" value="${devisFirstStepFO.nombreEnfants}" /></label>
	<label><liferay-ui:message key="tunnel.devis.step1.dateNaissanceEnfant" /> 1 <input name="<portlet:namespace />dateNaissanceEnfant1" placeholder="jj/mm/aaaa" value="${devisFirstStepFO.dateNaissanceEnfant1}" /></label>
	<label><liferay-ui:message key="tunnel.devis.step1.dateNaissanceEnfant" /> 2 <input name="<portlet:namespace />dateNaissanceEnfant2" placeholder="jj/mm/aaaa" value="${devisFirstStepFO.dateNaissanceEnfant2}" /></label>
	<label><liferay-ui:message key="tunnel.devis.step1.dateNaissanceEnfant" /> 3 <input name="<portlet:namespace />dateNaissanceEnfant3" placeholder="jj/mm/aaaa" value="${devisFirstStepFO.dateNaissanceEnfant3}" /></label>
	<label><liferay-ui:message key="tunnel.devis.step1.q1" /> <input name="<portlet:namespace />q1" value="${devisFirstStepFO.q1}" /></label>
	<label><liferay-ui:message key="tunnel.devis.step1.q2" /> <input name="<portlet:namespace />q2" value="${devisFirstStepFO.q2}" /></label>
	<button type="submit"><liferay-ui:message key="tunnel.next" /></button>
</form>
