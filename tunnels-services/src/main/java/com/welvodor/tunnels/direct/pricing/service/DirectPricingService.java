package com.welvodor.tunnels.direct.pricing.service;

import com.welvodor.tunnels.direct.pricing.service.exception.DirectPricingServiceException;
import com.welvodor.tunnels.direct.pricing.service.model.Pricing;
import com.welvodor.tunnels.direct.pricing.service.model.PricingParameter;

/**
 * Exposes service methods to get pricings.
 */
public interface DirectPricingService {
	/**
	 * Calculate price for several types of services (typically health and
	 * provident) depending on lifestyle informations.
	 * <p>
	 * 
	 * @param pricingParameter
	 *            contains lifestyle informations to price and several other
	 *            information as a Map.
	 * @return health, provident...service pricing associated to each offer
	 * @throws DirectPricingServiceException
	 *             if pricing calculation encounter a business issue
	 */
	Pricing calculatePrices(PricingParameter pricingParameter)
			throws DirectPricingServiceException;
}
