/*
 * JAX-RS client contract for the remote models service, rooted at /api/v1/modeles.
 */
package com.welvodor.tunnels.models.service.endpoint;

import com.welvodor.tunnels.models.service.model.NeedsModel;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

/**
 * Describes the remote models server's API, which ModelsServiceImpl calls as a client.
 */
@Path("/api/v1/modeles")
@Api("/")
public interface ModelsServiceEndpointController {

	/**
	 * Resolves to GET /api/v1/modeles/{contractNumber}/besoins; the JSON body is bound to the
	 * sections and subsections of NeedsModel.
	 */
	@ApiOperation(value = "Fetches the needs model of a contract", tags = {})
	@GET
	@Path("{contractNumber}/besoins")
	@Produces({ "application/json" })
	NeedsModel getNeedsByContract(@PathParam("contractNumber") String contractNumber);
}
