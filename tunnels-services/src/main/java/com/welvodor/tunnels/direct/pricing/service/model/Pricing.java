package com.welvodor.tunnels.direct.pricing.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Embeds pricings for a given type of contract (health, provident etc.)
 */

@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode
@ToString
@Builder
@Getter
@Setter
public class Pricing implements Serializable {
	/**
	 * Keep this value fixed so serialized Pricing objects stay readable across builds.
	 */
	private static final long serialVersionUID = 1007565113825635899L;

	private Map<String, Map<String,Formula>> healthRate;

	private Map<String, Map<String,Formula>> providentRate;
	
	private Map<String, Double> totalPriceByOfferCodeHealth;
	
	private Map<String, Double> totalPriceByOfferCodeProvident;

	/**
	 * Jackson calls this for the "SANTE" property, with offer name mapped to product key mapped to
	 * price. Both health maps are rebuilt from this one input.
	 */
	@JsonProperty("SANTE")
	public void unpackHealthMap(Map<String, Map<String,Double>> healthRate) {
		this.healthRate = healthRate.entrySet().stream()
				.collect(Collectors.toMap(Map.Entry::getKey, elt -> buildProducts(elt.getValue())));
		// Keys are offer codes, not names. Two offers with the same code make toMap throw
		// IllegalStateException; an offer without "total" gets no entry.
		this.totalPriceByOfferCodeHealth= healthRate.entrySet().stream().filter(elt -> elt.getValue().get("total") != null)
				.collect(Collectors.toMap(x-> extractCodeFromName(x.getKey()),elt->elt.getValue().get("total")));
	}

	@JsonProperty("PREVOYANCE")
	public void unpackProvidentMap(Map<String, Map<String,Double>> providentRate) {
		this.providentRate = providentRate.entrySet().stream().collect(
				Collectors.toMap(Map.Entry::getKey,  elt -> buildProducts(elt.getValue())));
	
		this.totalPriceByOfferCodeProvident= providentRate.entrySet().stream().filter(elt -> elt.getValue().get("total") != null)
				.collect(Collectors.toMap(x-> extractCodeFromName(x.getKey()),elt->elt.getValue().get("total")));
	}

	/** Offer names are expected as "label - code"; returns the code part. */
	private String extractCodeFromName(String offerName) {
		// All that follows the first spaced hyphen is kept, e.g. "Pack-Plus - A1" gives "A1" and
		// "NOVALE ACCESS - CODE-ACCESS" gives "CODE-ACCESS". A name without " - " throws
		// ArrayIndexOutOfBoundsException.
		String[] keySplit = offerName.split(" - ", 2);
		return keySplit[1].trim();
	}

	private Map<String,Formula> buildProducts(Map<String, Double> unformattedProductsMap) {
		// Every product key gets an equal Formula holding the whole input map, its "total" and its
		// "membreparticipant" value. Missing keys leave those fields null.
		return unformattedProductsMap.entrySet().stream()
				.collect(Collectors.toMap(Map.Entry::getKey,
						e -> new Formula(unformattedProductsMap,
								unformattedProductsMap.containsKey("total")
										? unformattedProductsMap.get("total")
										: null,
								unformattedProductsMap.containsKey("membreparticipant")
										? unformattedProductsMap.get("membreparticipant")
										: null)));
	}

	@NoArgsConstructor
	@AllArgsConstructor
	@EqualsAndHashCode
	@ToString
	@Getter
	@Setter
	private static class Formula implements Serializable {
		private static final long serialVersionUID = -849984217559103005L;

		/**
		 * Refers to the map passed to buildProducts; it is not copied.
		 */
		private Map<String, Double> detailedPrices;
		private Double totalPrice;
		private Double principalBenefeciaryPrice;
	}


}
