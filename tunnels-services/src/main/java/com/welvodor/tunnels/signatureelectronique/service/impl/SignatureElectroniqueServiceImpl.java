/*
 * OSGi client for the remote electronic signature service. It builds on TunnelsService, which
 * gives it a configuration and a remoteService proxy typed by SignatureElectroniqueApiController.
 * Signing forwards the request to that proxy and turns JAX-RS failures into
 * SignatureElectroniqueServiceException. Activation reruns on each configuration change, and a
 * header interceptor must be injected first.
 */
package com.welvodor.tunnels.signatureelectronique.service.impl;

import com.welvodor.tunnels.signatureelectronique.api.SignatureElectroniqueApiController;
import com.welvodor.tunnels.signatureelectronique.exception.SignatureElectroniqueServiceException;
import com.welvodor.tunnels.signatureelectronique.model.SignatureAdhesion;
import com.welvodor.tunnels.signatureelectronique.service.SignatureElectroniqueService;
import com.welvodor.tunnels.signatureelectronique.service.conf.WebServiceConfiguration;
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
 * Because immediate is false, the component is activated only when a consumer obtains the service;
 * its settings are read from the given configuration pid.
 */
@Component(
    immediate = false,
    configurationPid = "com.welvodor.tunnels.electronic.signature.service.conf.WebServiceConfiguration",
    service = SignatureElectroniqueService.class
)
public class SignatureElectroniqueServiceImpl extends TunnelsService<WebServiceConfiguration, SignatureElectroniqueApiController> implements SignatureElectroniqueService {

  private static final Log LOGGER = LogFactoryUtil.getLog(SignatureElectroniqueServiceImpl.class);

  @Override
  public String callSignatureElectronique(SignatureAdhesion signatureAdhesion) throws SignatureElectroniqueServiceException {
    try {
      return remoteService.signAdhesion(signatureAdhesion);
    } catch (WebApplicationException | ProcessingException e) {
      throw CommonServiceUtil.handleServiceError(e, SignatureElectroniqueServiceException.class);
    }
  }

  @Override
  @Activate
  @Modified
  protected void activate(Map<String, Object> properties) {
    // The guard keeps the message strings from being built when debug logging is off.
    if (LOGGER.isDebugEnabled()) {
      LOGGER.debug("Activating Signature Electronique Web Service Client...");
    }
    super.activate(properties);
    // This debug message reads configuration.address(), so it comes only after super.activate has
    // run.
    if (LOGGER.isDebugEnabled()) {
      LOGGER.debug("Signature Electronique Client web service successfully initialized on " + configuration.address());
    }
  }

  /**
   * Hands the configuration type and API interface to the base class as class tokens.
   */
  public SignatureElectroniqueServiceImpl() {
    super(WebServiceConfiguration.class, SignatureElectroniqueApiController.class);
  }

  @Override
  public Log getLogger() {
    return LOGGER;
  }

  @Reference
  protected void setRestHeaderInterceptor(WelvodorRestHeaderInterceptor headerInterceptor) {
    // Stored in the field inherited from TunnelsService.
    this.welvodorRestHeaderInterceptor = headerInterceptor;
  }
}
