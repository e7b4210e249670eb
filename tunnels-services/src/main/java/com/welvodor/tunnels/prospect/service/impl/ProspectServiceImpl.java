/*
 * Exposes the Prospect service as an OSGi component whose remote calls go through the endpoint
 * controller held by the shared TunnelsService base. It uses the same configuration PID as
 * WebServiceConfiguration, so activate runs on first activation and again whenever that
 * configuration changes. It hands setup to the base class and then logs the configured address.
 * createOrUpdate forwards a prospect to the remote endpoint and turns JAX-RS transport or HTTP
 * errors into ProspectServiceException.
 */
package com.welvodor.tunnels.prospect.service.impl;

import com.welvodor.tunnels.propsect.service.endpoint.ProspectServiceEndpointController;
import com.welvodor.tunnels.prospect.service.ProspectService;
import com.welvodor.tunnels.prospect.service.conf.WebServiceConfiguration;
import com.welvodor.tunnels.prospect.service.exception.ProspectServiceException;
import com.welvodor.tunnels.prospect.service.model.Prospect;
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

@Component(
	immediate = false,
	property = {
	},
	service = ProspectService.class,
        configurationPid = "com.welvodor.tunnels.ws.prospect.conf.WebServiceConfiguration"
)
public class ProspectServiceImpl extends TunnelsService<WebServiceConfiguration, ProspectServiceEndpointController> implements ProspectService {

    private static final Log LOGGER = LogFactoryUtil.getLog(ProspectServiceImpl.class);

    @Override
    public Prospect createOrUpdate(Prospect prospect) throws ProspectServiceException {
        try{

            return remoteService.createOrUpdateProspect(prospect);

        } catch (WebApplicationException | ProcessingException e) {
            // WebApplicationException covers error HTTP responses and ProcessingException covers
            // failures while sending or reading; the helper builds the typed exception, which is
            // then thrown here.
            throw CommonServiceUtil.handleServiceError(e, ProspectServiceException.class);
        }
    }

    @Override
    @Activate
    @Modified
    protected void activate(Map<String, Object> config) {

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Activating Prospect Web Service Client...");
        }

        // Must run before the message below, which reads the inherited configuration field.
        super.activate(config);

        // The guard avoids building the concatenated message when debug logging is off.
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Prospect Client web service successfully initialized on " + configuration.address());
        }
    }

    @Override
    public Log getLogger() {
        return LOGGER;
    }

    // Passes the configuration and endpoint types as class objects, since type erasure hides the
    // generic arguments at runtime.
    public ProspectServiceImpl(){
        super(WebServiceConfiguration.class, ProspectServiceEndpointController.class);
    }

    // A plain @Reference is static and mandatory, so OSGi binds the interceptor before activate is
    // called.
    @Reference

    protected void setRestHeaderInterceptor(WelvodorRestHeaderInterceptor headerInterceptor)
    {
        this.welvodorRestHeaderInterceptor = headerInterceptor;
    }

}
