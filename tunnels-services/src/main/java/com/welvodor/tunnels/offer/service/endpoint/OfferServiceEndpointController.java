package com.welvodor.tunnels.offer.service.endpoint;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

/**
 * Describes the remote offer server's API, which OfferServiceImpl calls as a client.
 */
@Path("/api/v1/offre")
@Api("/")
public interface OfferServiceEndpointController {

	/**
	 * Answers the recommended offers as "healthOrder#providentOrder".
	 */
	@ApiOperation(value = "Fetches the offer recommended for the needs of a prospect", tags = {})
	@POST
	@Path("{contractNumber}")
	@Consumes({ "application/json" })
	@Produces({ "text/plain" })
	String fetchOfferByNeeds(@PathParam("contractNumber") String contractNumber, Map<String, Integer> needs);
}
