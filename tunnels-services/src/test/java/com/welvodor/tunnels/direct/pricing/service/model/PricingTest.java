/*
 * Tests that Pricing, read from JSON keyed by cover and then by offer name, exposes per-cover maps
 * of totals keyed by the code part of the offer name.
 */
package com.welvodor.tunnels.direct.pricing.service.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.Test;

class PricingTest {

	private final ObjectMapper mapper = new ObjectMapper();

	@Test
	void unpacksTotalsByOfferCodeOfBothCovers() throws Exception {
		Pricing pricing = mapper.readValue("{\"SANTE\": {\"NOVALE ACCESS - CODE-ACCESS\": {\"total\": 30.5, \"membreparticipant\": 20.1},"
				+ " \"OMNIALE HOSPI-PLUS - SOMHO\": {\"total\": 12.5}},"
				+ " \"PREVOYANCE\": {\"GARANTIES PREVOYANCE - OMNIPREV\": {\"total\": 25.33}, \"RENFORT - XXXXX\": {\"membreparticipant\": 3.1}}}", Pricing.class);

		// "NOVALE ACCESS - CODE-ACCESS" yields the key CODE-ACCESS with its total of 30.5.
		assertEquals(30.5, pricing.getTotalPriceByOfferCodeHealth().get("CODE-ACCESS"));
		assertEquals(12.5, pricing.getTotalPriceByOfferCodeHealth().get("SOMHO"));
		assertEquals(25.33, pricing.getTotalPriceByOfferCodeProvident().get("OMNIPREV"));
		// "RENFORT - XXXXX" has no total, so it is left out and only OMNIPREV remains.
		assertEquals(1, pricing.getTotalPriceByOfferCodeProvident().size());
		// The raw health rate keeps each amount under the full offer name, here both total and
		// membreparticipant.
		assertEquals(2, pricing.getHealthRate().get("NOVALE ACCESS - CODE-ACCESS").size());
	}

	@Test
	void anOfferNameWithoutCodeIsRejected() {
		// An offer name with no code part makes the mapping fail.
		assertThrows(JsonMappingException.class,
				() -> mapper.readValue("{\"SANTE\": {\"NOVALE ACCESS\": {\"total\": 30.5}}}", Pricing.class));
	}
}
