/*
 * Tests that an Adhesion derives its beneficiaries and subscriber flags from a flat map of element
 * keys, and that DocumentTypes resolves codes and descriptions. Each Adhesion test wraps the
 * element map with an id and a state, writes it to a JSON string and reads it back. The Adhesion
 * is therefore built only through Jackson deserialization.
 */
package com.welvodor.tunnels.adhesion.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class AdhesionModelTest {

	private final ObjectMapper mapper = new ObjectMapper();

	/**
	 * Sets the spouse control to the given value and fills six child slots: the first
	 * children.length slots are "on" with the given names, and the rest are "off" with empty
	 * names. With two children, slots 1–2 are on and slots 3–6 are off. Children past the sixth
	 * are ignored.
	 */
	private static Map<String, String> elements(String spouse, String... children) {
		Map<String, String> elements = new HashMap<>();
		elements.put("beneficiaire.conjoint.conjoint.controle", spouse);
		elements.put("beneficiaire.conjoint.conjoint.prenom", "Paul");
		for (int i = 1; i < 7; i++) {
			elements.put("beneficiaire.enfants.enfant" + i + ".controle", i <= children.length ? "on" : "off");
			elements.put("beneficiaire.enfants.enfant" + i + ".prenom", i <= children.length ? children[i - 1] : "");
		}
		elements.put("vous.perso.general.nom", "Martin");
		elements.put("vous.perso.status", "actif");
		elements.put("vous.pro.anciennete.moinsDe3Mois", "non");
		return elements;
	}

	private Adhesion read(Map<String, String> elements) throws Exception {
		Map<String, Object> json = new HashMap<>();
		// The id is written as an Id object but read back through getId() as the plain string
		// ADH1.
		json.put("id", new Id("ADH1", null, null));
		json.put("etat", "CLOTURE_SUCCES");
		json.put("elements", elements);
		return mapper.readValue(mapper.writeValueAsString(json), Adhesion.class);
	}

	@Test
	void elementsGiveTheBeneficiariesAndTheSubscriber() throws Exception {
		Adhesion adhesion = read(elements("on", "Lea", "Hugo"));
		assertEquals("ADH1", adhesion.getId());
		assertTrue(adhesion.isValid());
		// With the spouse on and two children on, there are three beneficiaries, and the second
		// child becomes ENFANT_2 with a null last name.
		assertEquals(3, adhesion.getBeneficiaries().size());
		assertTrue(adhesion.getBeneficiaries().toString().contains("firstName=Hugo, lastName=null, memberStatus=ENFANT_2"));
		assertEquals("Martin", adhesion.getLastName());
		assertTrue(adhesion.isActif());
		// Seniority holds here while moinsDe3Mois is "non".
		assertTrue(adhesion.isSeniority());
		assertFalse(adhesion.isUseDifferentRibs());
	}

	@Test
	void noBoxCheckedLeavesNoBeneficiaries() throws Exception {
		Map<String, String> elements = elements("off");
		elements.put("vous.perso.status", "retraite");
		Adhesion adhesion = read(elements);
		// With every box off, the beneficiaries stay null rather than an empty list, and the
		// status "retraite" makes isActif false.
		assertNull(adhesion.getBeneficiaries());
		assertFalse(adhesion.isActif());
	}

	@Test
	void aMissingControlKeyIsRejected() {
		Map<String, String> elements = elements("on");
		// Dropping even the sixth child's control key makes deserialization fail, so all six slots
		// must be present.
		elements.remove("beneficiaire.enfants.enfant6.controle");
		assertThrows(JsonMappingException.class, () -> read(elements));
	}

	@Test
	void documentTypesFromCodesAndDescriptions() {
		// A code with a numeric suffix resolves to its base type, and the suffix is returned as
		// the beneficiary. A code that names a constant exactly, such as ITE_ADH_BSL_2, resolves
		// to that constant.
		assertEquals(DocumentTypes.ITE_ADH_ATTSECU, DocumentTypes.typeOf("ITE_ADH_ATTSECU_42"));
		assertEquals("42", DocumentTypes.extractBenefeciary("ITE_ADH_ATTSECU_42"));
		assertEquals(DocumentTypes.ITE_ADH_BSL_2, DocumentTypes.typeOf("ITE_ADH_BSL_2"));
		assertNull(DocumentTypes.extractBenefeciary("ITE_ADH_ATTSECU"));
		assertEquals(DocumentTypes.OTHER, DocumentTypes.fromDescription("Autre"));
		// Unknown codes and unknown descriptions throw IllegalArgumentException instead of falling
		// back to OTHER.
		assertThrows(IllegalArgumentException.class, () -> DocumentTypes.typeOf("ITE_ADH_UNKNOWN"));
		assertThrows(IllegalArgumentException.class, () -> DocumentTypes.fromDescription("Inconnu"));
	}
}
