/*
 * Provides the ModelsService as an OSGi component bound to the configuration pid declared by
 * WebServiceConfiguration, and fetches needs data for a contract number through a remote endpoint
 * controller. The constructor passes the configuration and controller types to TunnelsService.
 * Activation and configuration updates delegate to the base class. The header interceptor is
 * injected into an inherited field. JAX-RS client failures are turned into ModelsServiceException.
 */
package com.welvodor.tunnels.models.service.impl;

import com.welvodor.tunnels.models.service.ModelsService;
import com.welvodor.tunnels.models.service.conf.WebServiceConfiguration;
import com.welvodor.tunnels.models.service.endpoint.ModelsServiceEndpointController;
import com.welvodor.tunnels.models.service.exception.ModelsServiceException;
import com.welvodor.tunnels.models.service.model.NeedsModel;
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
 * Implementation of {@link ModelsService}.
 */
@Component(
    immediate       = false, 
    property        = {}, 
    service         = ModelsService.class, 
    configurationPid = "com.welvodor.tunnels.ws.models.conf.WebServiceConfiguration"
)
public class ModelsServiceImpl extends TunnelsService <WebServiceConfiguration, ModelsServiceEndpointController> implements ModelsService {

    private static final Log LOGGER = LogFactoryUtil.getLog(ModelsServiceImpl.class);
      
    // Runs on first activation and again on every configuration change, because of @Modified, so
    // the base class receives each new property map.
    @Override
    @Activate
    @Modified
    protected void activate(Map<String, Object> config) {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Activating Models Web Service Client...");
        }
        super.activate(config);
        // The guard skips building the concatenated message when debug is off, and the address is
        // read only after super.activate has returned.
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Models Client web service successfully initialized on " + configuration.address());
        }
    }
    public Log getLogger() {
        return LOGGER;
    }
    // The class tokens let the generic base class work with the typed configuration and endpoint
    // controller.
    public ModelsServiceImpl() {
        super(WebServiceConfiguration.class, ModelsServiceEndpointController.class);
    }

    // As a mandatory static reference by default, this keeps the component from activating until
    // an interceptor is available.
    @Reference
    protected void setRestHeaderInterceptor(WelvodorRestHeaderInterceptor headerInterceptor) {
        this.welvodorRestHeaderInterceptor = headerInterceptor;
    }

    public NeedsModel fetchNeeds(String contractNumber) throws ModelsServiceException {
        try {
            return remoteService.getNeedsByContract(contractNumber);
        }
        catch (WebApplicationException | ProcessingException e) {
            // The helper returns the exception and this line throws it.
            throw CommonServiceUtil.handleServiceError(e, ModelsServiceException.class);
        }        
    }

    
}
