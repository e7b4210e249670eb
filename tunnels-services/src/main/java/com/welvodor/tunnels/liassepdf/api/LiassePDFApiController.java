/*
 * Declares, as a JAX-RS interface, one remote POST operation that sends a map of string elements
 * for an idGabarit and gets the generated PDF back as a stream. The service implementation calls
 * it with formFlattening set to "false".
 */
package com.welvodor.tunnels.liassepdf.api;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.InputStream;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

@Path("/")
@Api(value = "/")
public interface LiassePDFApiController {

    /**
     * POST /api/v1/proposition/launch/{idGabarit}
     *
     * @param formFlattening      (optional)
     * @param idGabarit           (required)
     * @param elements            (required)
     * @return the generated PDF document.
     */
    @POST
    @Path("/api/v1/proposition/launch/{idGabarit}")
    @Consumes({"application/text"})
    @Produces({"application/json"})
    @ApiOperation(value = "Generate PDF document based on gabarit ", tags = {})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "OK", response = InputStream.class), @ApiResponse(code = 401, message = "Unauthorized", response = String.class), @ApiResponse(code = 403, message = "Forbidden", response = String.class), @ApiResponse(code = 404, message = "Not Found", response = String.class)})
    InputStream generatePDF(@QueryParam("formFlattening") String formFlattening, @PathParam("idGabarit") String idGabarit, Map<String, String> elements);
}
