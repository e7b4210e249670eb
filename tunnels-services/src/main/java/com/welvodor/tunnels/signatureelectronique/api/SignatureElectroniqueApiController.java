package com.welvodor.tunnels.signatureelectronique.api;

import com.welvodor.tunnels.signatureelectronique.model.SignatureAdhesion;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

/**
 * JAX-RS contract for the remote electronic signature service. SignatureElectroniqueServiceImpl
 * calls it through remoteService.
 */
@Path("/")
@Api(value = "/")
public interface SignatureElectroniqueApiController {

  /**
   * Answers the id of the signature transaction.
   */
  @POST
  @Path("/api/v1/signature/adhesion")
  @Consumes({"application/json"})
  @Produces({"text/plain"})
  @ApiOperation(value = "Sends the documents of an adhesion for electronic signature", tags = {})
  String signAdhesion(SignatureAdhesion signatureAdhesion);
}
