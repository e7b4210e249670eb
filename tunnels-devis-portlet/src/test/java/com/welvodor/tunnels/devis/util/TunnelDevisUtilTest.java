/*
 * Unit tests for TunnelDevisUtil that pin down, with literal expectations, which offers and
 * options it returns for a cover type, a contract and a "health#provident" order string, and how
 * it converts dates and maps contracts to contract numbers. Two helpers turn the returned beans
 * into short strings that the assertions compare.
 */
package com.welvodor.tunnels.devis.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvodor.tunnels.devis.bean.OfferBean;
import com.welvodor.tunnels.devis.bean.OptionBean;

import java.text.ParseException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class TunnelDevisUtilTest {

	/**
	 * Any element that is not an OfferBean is cast to OptionBean, so a list holding another type
	 * throws ClassCastException; the result uses List.toString, e.g. "[SOMHO, SOMPR]".
	 */
	private static String codes(List<?> beans) {
		return beans.stream().map(b -> b instanceof OfferBean ? ((OfferBean) b).getCode() : ((OptionBean) b).getCode())
				.collect(Collectors.toList()).toString();
	}

	/**
	 * Joins the codes with no separator, so it yields an empty string when no offer is flagged and
	 * a concatenation when several are; each equality check therefore also proves exactly one
	 * offer is flagged.
	 */
	private static String recommended(List<OfferBean> offers) {
		return offers.stream().filter(OfferBean::isRecommanded).map(OfferBean::getCode).collect(Collectors.joining());
	}

	@Test
	void healthOffersArePricedOnesMarkedByTheFirstOrder() {
		Map<String, Double> health = new HashMap<>();
		health.put("SOMPR", 38.4);
		health.put("SOMHO", 12.5);
		// A null price must drop SOMUL: only the two priced health offers are expected back, SOMHO
		// first.
		health.put("SOMUL", null);
		List<OfferBean> offers = TunnelDevisUtil.getOffers(true, "FPE", health, null, "3#1");
		assertEquals("[SOMHO, SOMPR]", codes(offers));
		assertEquals("SOMPR", recommended(offers));
		// The price comes from the map entry, 38.4 for SOMPR.
		assertEquals(38.4, offers.get(1).getPrice());

		// The same map is reused for FPT, and only the two FPT codes are expected, so the SOM
		// entries are ignored for that contract.
		health.put("CODE-EXCELIO", 74.2);
		health.put("CODE-ACCESS", 22.1);
		List<OfferBean> fpt = TunnelDevisUtil.getOffers(true, "FPT", health, null, "6#2");
		assertEquals("[CODE-ACCESS, CODE-EXCELIO]", codes(fpt));
		assertEquals("CODE-EXCELIO", recommended(fpt));
	}

	@Test
	void providentOffersAreMarkedByTheSecondOrder() {
		List<OfferBean> fpe = TunnelDevisUtil.getOffers(false, "FPE", null, Collections.singletonMap("OMNIPREV", 25.3), "3#1");
		assertEquals("OMNIPREV", recommended(fpe));

		// Even with empty price maps, provident FPT still yields its four level offers, and "2#3"
		// flags the third.
		List<OfferBean> fpt = TunnelDevisUtil.getOffers(false, "FPT", Collections.emptyMap(), Collections.emptyMap(), "2#3");
		assertEquals("[CODE-NIV1, CODE-NIV2, CODE-NIV3, CODE-NIV4]", codes(fpt));
		assertEquals("CODE-NIV3", recommended(fpt));
		// "3#" has nothing after '#', so the second order cannot be read and the index error
		// propagates.
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> TunnelDevisUtil.getOffers(false, "FPT", null, null, "3#"));
		// An unknown contract gives an empty list, not an exception.
		assertTrue(TunnelDevisUtil.getOffers(true, "XYZ", null, null, "1#1").isEmpty());
	}

	@Test
	void optionsDependOnCoverContractAndRenfort() {
		// Arguments are cover (health or not), contract and the renfort flag; health FPT without
		// renfort expects three options in this order.
		assertEquals("[SURFO, SUFAM, SUPRO]", codes(TunnelDevisUtil.getOptions(true, "FPT", false)));
		assertEquals("[XXXXX]", codes(TunnelDevisUtil.getOptions(false, "FPE", false)));
		assertEquals("[CODE-RENFORT-NIV1, CODE-RENFORT-NIV2, CODE-RENFORT-NIV3, CODE-RENFORT-NIV4]",
				codes(TunnelDevisUtil.getOptions(false, "FPT", false)));
		assertEquals("[XXXXX]", codes(TunnelDevisUtil.getOptions(false, "FPT", true)));
		assertEquals("[]", codes(TunnelDevisUtil.getOptions(false, "FPE", true)));
		assertEquals("[]", codes(TunnelDevisUtil.getOptions(true, "FPE", true)));
	}

	@Test
	void datesAndContractNumbers() throws ParseException {
		assertEquals("1985-03-15", TunnelDevisUtil.convertDate("15/03/1985", TunnelDevisUtil.SLASHED_DD_MM_YYYY, TunnelDevisUtil.DASHED_YYYY_MM_DD));
		// Input that does not match the source pattern must raise ParseException.
		assertThrows(ParseException.class, () -> TunnelDevisUtil.convertDate("1985", "dd/MM/yyyy", "yyyy-MM-dd"));
		assertEquals("ITE00231IND", TunnelDevisUtil.getWynsureContractNumber("FPT"));
		// A null contract yields an empty string rather than an exception.
		assertEquals("", TunnelDevisUtil.getWynsureContractNumber(null));
	}
}
