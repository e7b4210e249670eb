/*
 * Describes the remote pricing REST resource as a JAX-RS interface with one POST operation that
 * returns a Pricing for a contract. The implementation calls it through its remoteService field.
 */
package com.welvodor.tunnels.direct.pricing.service.endpoint;

import com.welvodor.tunnels.direct.pricing.service.model.Pricing;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

@Path("/api/v1/tarificationdirecte")
@Api("/")
public interface DirectPricingServiceEndpointController {
	@ApiOperation(value = "Fetchs prices of all formulas of the specified contract number, and depending on pricing input parameters", tags = {})
	@ApiResponses(value = { @ApiResponse(code = 200, message = "OK", response = Pricing.class),
			@ApiResponse(code = 401, message = "Unauthorized", response = String.class),
			@ApiResponse(code = 403, message = "Forbidden", response = String.class),
			@ApiResponse(code = 404, message = "Not Found", response = String.class) })
	@POST
	@Path("{contractNumber}")
	@Consumes({ "application/json" })
	@Produces({ "*/*" })
	Pricing getPrices(@PathParam("contractNumber") String contractNumber, Map<String, String> pricingData);
}
