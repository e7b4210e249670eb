/*
 * Exposes DevisService as an OSGi component that forwards lookup, creation and email requests to a
 * remote devis endpoint held in the inherited remoteService field. Each call passes its argument
 * straight through and returns the remote result. JAX-RS client failures are converted by
 * CommonServiceUtil into DevisServiceException. Activation and each later configuration change run
 * through the superclass activate, with the map bound to the configuration pid.
 */
package com.welvodor.tunnels.ws.devis.service.impl;

import com.welvodor.tunnels.ws.common.interceptor.conf.WelvodorRestHeaderInterceptor;
import com.welvodor.tunnels.ws.common.service.common.TunnelsService;
import com.welvodor.tunnels.ws.common.service.util.CommonServiceUtil;
import com.welvodor.tunnels.ws.devis.service.DevisService;
import com.welvodor.tunnels.ws.devis.service.conf.WebServiceConfiguration;
import com.welvodor.tunnels.ws.devis.service.endpoint.DevisServiceEndpointController;
import com.welvodor.tunnels.ws.devis.service.exception.DevisServiceException;
import com.welvodor.tunnels.ws.devis.service.model.Devis;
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
 * immediate = false lets the framework defer activation until DevisService is first requested. The
 * pid ties the component to the WebServiceConfiguration metatype.
 */
@Component(
    immediate = false,
    property = {},
    service = DevisService.class,
    configurationPid = "com.welvodor.tunnels.ws.devis.conf.WebServiceConfiguration"
)
public class DevisServiceImpl extends TunnelsService<WebServiceConfiguration, DevisServiceEndpointController> implements DevisService {
    private final static Log LOGGER = LogFactoryUtil.getLog(DevisServiceImpl.class);
    
    @Override
    public Devis findDevisByNumber(final String devisNumber) throws DevisServiceException {
        // The guard skips building the concatenated message when debug logging is off.
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Lookup devis in cache - Input parameter: [devisNumber]=" + devisNumber);
        }
        Devis response = null;
        try {
            // A null devisNumber is passed on unchecked, and whatever the endpoint returns,
            // including null, goes back to the caller.
            response = remoteService.fetchDevisByNumber(devisNumber);
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("Response from findDevisByNumber WS: " + response);
            }
            return response;
        } catch (WebApplicationException | ProcessingException e) {
            // handleServiceError returns the exception that is thrown here; runtime exceptions
            // other than these two propagate unwrapped.
            throw CommonServiceUtil.handleServiceError(e, DevisServiceException.class);
        }
    }

    @Override
    public Devis createDevis(Devis request) throws DevisServiceException {
        try {
            return remoteService.createDevis(request);
        } catch (WebApplicationException | ProcessingException e) {
            throw CommonServiceUtil.handleServiceError(e, DevisServiceException.class);
        }
    }

    @Override
    public String sendDevisByEmail(String devisNumber) throws DevisServiceException {
        try {
            return remoteService.sendDevisByEmail(devisNumber);
        } catch (WebApplicationException | ProcessingException e) {
            throw CommonServiceUtil.handleServiceError(e, DevisServiceException.class);
        }
    }


    // Being both @Activate and @Modified, this runs at start and again with the new map whenever
    // the configuration changes, without restarting the component.
    @Override
    @Activate
    @Modified
    protected void activate(Map<String, Object> config) {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Activating Devis Web Service Client...");
        }
        super.activate(config);
        if (LOGGER.isDebugEnabled()) {
            // configuration is read only after super.activate, the call that receives the new map.
            LOGGER.debug("Devis Client web service successfully initialized on " + configuration.address());
        }
    }

    // Supplies this class's logger to the superclass.
    @Override
    public Log getLogger() {
        return LOGGER;
    }

    // The Class tokens repeat the two type arguments, which generics do not make available at
    // runtime.
    public DevisServiceImpl() {
        super(WebServiceConfiguration.class, DevisServiceEndpointController.class);
    }

    // By default this is a mandatory static reference, so the component waits until a header
    // interceptor service exists; the interceptor is stored in the inherited field.
    @Reference
    protected void setRestHeaderInterceptor(final WelvodorRestHeaderInterceptor headerInterceptor) {
        this.welvodorRestHeaderInterceptor = headerInterceptor;
    }
}
