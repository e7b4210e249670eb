/*
 * Exposes PDF generation as an OSGi component. It calls the remote endpoint through the inherited
 * client, reads the returned PDF fully into memory and returns it Base64-encoded. The constructor
 * hands the configuration and API interface types to the superclass. Activation lets the
 * superclass set up the client, and it runs again when the configuration changes. The
 * portal-lifecycle and interceptor references must be bound before the component can activate.
 */
package com.welvodor.tunnels.liassepdf.service.impl;

import com.welvodor.tunnels.liassepdf.api.LiassePDFApiController;
import com.welvodor.tunnels.liassepdf.exception.LiassePDFServiceException;
import com.welvodor.tunnels.liassepdf.service.LiassePDFService;
import com.welvodor.tunnels.liassepdf.service.conf.WebServiceConfiguration;
import com.welvodor.tunnels.ws.common.interceptor.conf.WelvodorRestHeaderInterceptor;
import com.welvodor.tunnels.ws.common.service.common.TunnelsService;
import com.welvodor.tunnels.ws.common.service.exception.ErrorCode;
import com.welvodor.tunnels.ws.common.service.util.CommonServiceUtil;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.module.framework.ModuleServiceLifecycle;
import com.liferay.portal.kernel.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.WebApplicationException;

import org.apache.commons.io.IOUtils;
import org.osgi.service.component.annotations.Activate;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Modified;
import org.osgi.service.component.annotations.Reference;

/**
 * Because immediate is false, the component is created only when a consumer requests
 * LiassePDFService, and its properties come from the WebServiceConfiguration PID.
 */
@Component(
    immediate = false,
    configurationPid = "com.welvodor.tunnels.liassepdf.service.conf.WebServiceConfiguration",
    service = LiassePDFService.class
)
public class LiassePDFServiceImpl extends TunnelsService<WebServiceConfiguration, LiassePDFApiController> implements LiassePDFService {

    private static final Log LOGGER = LogFactoryUtil.getLog(LiassePDFServiceImpl.class);

    /**
     * Buffers the whole PDF returned for idGabarit and returns it as a Base64 string. Remote
     * JAX-RS failures and a failed read of the PDF surface as LiassePDFServiceException.
     */
    public String generateBase64PDF(String idGabarit, Map<String, String> elements) throws LiassePDFServiceException {

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Calling Liasse PDF Web Service - Input parameter: [idGabarit]=" + idGabarit);
        }

        InputStream liasseInputStream = null;
        String base64PDF = null;
        try {
            // formFlattening is sent as the string "false". The stream is held in a variable so
            // that the finally block can close it.
            liasseInputStream = remoteService.generatePDF(String.valueOf(Boolean.FALSE), idGabarit, elements);

            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("Response from generatePDF WS: " + liasseInputStream);
            }

            // The whole PDF is buffered before encoding, and Base64 output is 4/3 the input size,
            // so 3000 bytes become 4000 characters.
            byte[] pdfBytes = IOUtils.toByteArray(liasseInputStream);
            base64PDF = Base64.encode(pdfBytes);

        } catch (WebApplicationException | ProcessingException e) {
            // Remote HTTP errors and client processing failures are turned into a
            // LiassePDFServiceException by the shared helper, and that exception is thrown.
            throw CommonServiceUtil.handleServiceError(e, LiassePDFServiceException.class);
        } catch (IOException e) {
            LOGGER.debug("Error while encoding stream bytes in generateBase64PDF ", e);
            throw new LiassePDFServiceException("Error while reading the PDF returned by remote WS", e, ErrorCode.ERROR_500);
        } finally {
            // Closing runs on every path. A close failure is only logged, so an already encoded
            // result is still returned and an earlier exception is not replaced.
            if (liasseInputStream != null) {
                try {
                    liasseInputStream.close();
                } catch (IOException e) {
                    LOGGER.error("Error while closing inputstream in generateBase64PDF ", e);
                }
            }
        }
        return base64PDF;
    }

    @Override
    @Activate
    @Modified
    protected void activate(Map<String, Object> properties) {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Activating Liasse PDF Web Service Client...");
        }
        // The superclass handles the properties first, and the log line below reads configuration
        // only after that.
        super.activate(properties);
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Liasse PDF Client web service successfully initialized on " + configuration.address());
        }
    }

    /**
     * unbind = "-" declares that this reference has no unbind method.
     */
    @Reference(target = ModuleServiceLifecycle.PORTAL_INITIALIZED, unbind = "-")
    protected void setModuleServiceLifecycle(ModuleServiceLifecycle moduleServiceLifecycle) {
        // This is intentional: it allows us to prevent the component from being
        // activated before the portal has been initialized.
    }

    public LiassePDFServiceImpl() {
        super(WebServiceConfiguration.class, LiassePDFApiController.class);
    }

    public Log getLogger() {
        return LOGGER;
    }

    /**
     * The reference is mandatory by default, so the component activates only once an interceptor
     * is bound.
     */
    @Reference
    protected void setRestHeaderInterceptor(WelvodorRestHeaderInterceptor headerInterceptor) {
        this.welvodorRestHeaderInterceptor = headerInterceptor;
    }
}
