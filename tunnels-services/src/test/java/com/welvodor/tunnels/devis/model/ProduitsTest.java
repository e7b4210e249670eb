/*
 * Checks that a Produits read from JSON writes its nested id back unchanged. The check compares
 * JSON trees, so field order does not matter.
 */
package com.welvodor.tunnels.devis.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.Test;

class ProduitsTest {

	@Test
	void aProductKeepsItsIdThroughJson() throws Exception {
		ObjectMapper mapper = new ObjectMapper();
		String json = "{\"id\":{\"valeur\":\"P1\",\"sequence\":\"2\",\"codeEntite\":\"WEL\"},\"code\":\"SURFO\"}";
		Produits produit = mapper.readValue(json, Produits.class);
		assertEquals(mapper.readTree(json).get("id"), mapper.valueToTree(produit).get("id"));
	}
}
