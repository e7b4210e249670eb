/*
 * Provides DirectPricingService as an OSGi component that forwards pricing requests to the remote
 * REST endpoint. The constructor gives the generic TunnelsService base the configuration type and
 * the endpoint interface. The component's configuration map is passed to the base on activation
 * and on every change. calculatePrices calls the endpoint through the inherited remoteService
 * field and converts JAX-RS client failures into DirectPricingServiceException.
 */
package com.welvodor.tunnels.direct.pricing.service.impl;

import com.welvodor.tunnels.direct.pricing.service.DirectPricingService;
import com.welvodor.tunnels.direct.pricing.service.conf.WebServiceConfiguration;
import com.welvodor.tunnels.direct.pricing.service.endpoint.DirectPricingServiceEndpointController;
import com.welvodor.tunnels.direct.pricing.service.exception.DirectPricingServiceException;
import com.welvodor.tunnels.direct.pricing.service.model.Pricing;
import com.welvodor.tunnels.direct.pricing.service.model.PricingParameter;
import com.welvodor.tunnels.ws.common.interceptor.conf.WelvodorRestHeaderInterceptor;
import com.welvodor.tunnels.ws.common.service.common.TunnelsService;
import com.welvodor.tunnels.ws.common.service.util.CommonServiceUtil;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;

import java.util.Map;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.WebApplicationException;

import org.osgi.service.component.annotations.Activate;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Modified;
import org.osgi.service.component.annotations.Reference;

/**
 * With immediate set to false, the component is only created once a DirectPricingService is
 * actually requested.
 */
@Component(configurationPid = "com.welvodor.tunnels.ws.direct.pricing.conf.WebServiceConfiguration", property = { }, immediate = false, service = DirectPricingService.class)
public class DirectPricingServiceImpl
		extends TunnelsService<WebServiceConfiguration, DirectPricingServiceEndpointController>
		implements DirectPricingService {
	
	private static final Log LOGGER = LogFactoryUtil.getLog(DirectPricingServiceImpl.class);

	@Override
	public Pricing calculatePrices(PricingParameter pricingParameter) throws DirectPricingServiceException {
		Pricing pricing;

		try {
			// A null pricingParameter fails here with a NullPointerException, which is not wrapped.
			pricing = remoteService.getPrices(pricingParameter.getContractNumber(), pricingParameter.getPricingData());
		} catch (WebApplicationException | ProcessingException e) {
			throw CommonServiceUtil.handleServiceError(e, DirectPricingServiceException.class);
		}

		return pricing;
	}
	
	// Because it carries both @Activate and @Modified, this method runs on first activation and
	// again after each configuration change.
	@Override
	@Activate
	@Modified
	protected void activate(Map<String, Object> config) {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Activating Direct Pricing Web Service Client...");
		}

		super.activate(config);

		// The guard skips building the concatenated message when debug logging is off.
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Direct Pricing Client web service successfully initialized on "
					+ configuration.address());
		}
	}
	
	@Override
	public Log getLogger() {
		return LOGGER;
	}
	
	// Supplies the base class with the configuration interface and the JAX-RS endpoint interface
	// for this client.
	public DirectPricingServiceImpl() {
		super(WebServiceConfiguration.class, DirectPricingServiceEndpointController.class);
	}
	
	// Declarative services injects the interceptor here and stores it in the field inherited from
	// TunnelsService.
	@Reference
	protected void setRestHeaderInterceptor(
			WelvodorRestHeaderInterceptor headerInterceptor) {
		this.welvodorRestHeaderInterceptor = headerInterceptor;
	}

}
