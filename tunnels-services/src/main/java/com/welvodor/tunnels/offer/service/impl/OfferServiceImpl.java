/*
 * Implements OfferService as an OSGi client of the offer web service, built on TunnelsService with
 * this configuration type and endpoint controller type. The component takes its settings under the
 * configuration PID, and each offer request goes to the inherited remoteService. JAX-RS client
 * failures from that call are turned into OfferServiceException through CommonServiceUtil.
 */
package com.welvodor.tunnels.offer.service.impl;

import com.welvodor.tunnels.offer.service.OfferService;
import com.welvodor.tunnels.offer.service.conf.WebServiceConfiguration;
import com.welvodor.tunnels.offer.service.endpoint.OfferServiceEndpointController;
import com.welvodor.tunnels.offer.service.exception.OfferServiceException;
import com.welvodor.tunnels.offer.service.model.ProspectNeeds;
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
 * With immediate=false the runtime may create the component lazily, when a consumer first needs
 * the OfferService.
 */
@Component(
    immediate=false,
    property = {},
    service = OfferService.class, configurationPid = "com.welvodor.tunnels.ws.offer.conf.WebServiceConfiguration")
public class OfferServiceImpl extends TunnelsService<WebServiceConfiguration, OfferServiceEndpointController>
    implements OfferService {

    private static final Log LOGGER = LogFactoryUtil.getLog(OfferServiceImpl.class);

    @Override
    public String fetchOfferByNeeds(ProspectNeeds prospectNeeds) throws OfferServiceException {
        try {
            // A null prospectNeeds throws NullPointerException here, and the catch below does not
            // handle it.
            return remoteService
                .fetchOfferByNeeds(prospectNeeds.getContractNumber(), prospectNeeds.getNeeds());
        } catch (WebApplicationException | ProcessingException e) {
            // Only WebApplicationException and ProcessingException are passed to
            // CommonServiceUtil.handleServiceError, and the exception it returns is thrown.
            throw CommonServiceUtil.handleServiceError(e, OfferServiceException.class);
        }
    }

    // Because it carries both @Activate and @Modified, it runs on first activation and again on
    // every configuration change.
    @Override
    @Activate @Modified
    protected void activate(Map<String, Object> config) {
        // The guard skips building the message when debug logging is off.
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Activating Offer Web Service Client...");
        }

        super.activate(config);

        if (LOGGER.isDebugEnabled()) {
            // Reads configuration only after super.activate(config) has run.
            LOGGER.debug("Offer Client web service successfully initialized on " + configuration.address());
        }
    }

    @Override
    public Log getLogger() {
        return LOGGER;
    }

    // Passes TunnelsService the class tokens that match its two generic type arguments.
    public OfferServiceImpl() {
        super(WebServiceConfiguration.class, OfferServiceEndpointController.class);
    }

    // Mandatory static reference: the component does not activate until an
    // WelvodorRestHeaderInterceptor service is available.
    @Reference
    @Override
    protected void setRestHeaderInterceptor(WelvodorRestHeaderInterceptor headerInterceptor) {
        // Stores the interceptor in the field inherited from TunnelsService.
        this.welvodorRestHeaderInterceptor = headerInterceptor;
    }

}
