/*
 * JAX-RS client contract for the remote quote service, rooted at /api/v1/devis.
 */
package com.welvodor.tunnels.ws.devis.service.endpoint;

import com.welvodor.tunnels.ws.devis.service.model.Devis;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

/**
 * Describes the remote devis server's API, which DevisServiceImpl calls as a client.
 */
@Path("/api/v1/devis")
@Api("/")
public interface DevisServiceEndpointController {

	/**
	 * Resolves to GET /api/v1/devis/{devisNumber}, with the JSON answer bound to Devis.
	 */
	@ApiOperation(value = "Fetches a quote by its number", tags = {})
	@GET
	@Path("{devisNumber}")
	@Produces({ "application/json" })
	Devis fetchDevisByNumber(@PathParam("devisNumber") String devisNumber);

	/**
	 * Posts to the root path. The returned Devis, not the request, carries the number the service
	 * assigns.
	 */
	@ApiOperation(value = "Creates a quote and gives it a number", tags = {})
	@POST
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	Devis createDevis(Devis devis);

	/**
	 * A POST with no request body; the answer is plain text, not JSON.
	 */
	@ApiOperation(value = "Sends the quote by e-mail to its prospect", tags = {})
	@POST
	@Path("{devisNumber}/email")
	@Produces({ "text/plain" })
	String sendDevisByEmail(@PathParam("devisNumber") String devisNumber);
}
