/*
 * JAX-RS client contract for the remote adhesion service under /api/v1. It reads an adhesion by id
 * or by token, lists the supporting documents a contract requires, and posts or lists the
 * documents sent for an adhesion.
 */
package com.welvodor.tunnels.adhesion.api;

import com.welvodor.tunnels.adhesion.model.Adhesion;
import com.welvodor.tunnels.adhesion.model.Document;
import com.welvodor.tunnels.adhesion.model.SupportingDocument;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

/**
 * JAX-RS contract for the remote adhesion service. AdhesionServiceImpl calls it through
 * remoteService.
 */
@Path("/")
@Api(value = "/")
public interface AdhesionApiController {

    /**
     * The id fills the path segment, and the JSON answer is bound to Adhesion.
     */
    @GET
    @Path("/api/v1/adhesions/{idAdhesion}")
    @Produces({"application/json"})
    @ApiOperation(value = "Fetches an adhesion by its id", tags = {})
    Adhesion getAdhesion(@PathParam("idAdhesion") String idAdhesion);

    /**
     * The literal "token" segment keeps this path apart from the lookup by id.
     */
    @GET
    @Path("/api/v1/adhesions/token/{hashId}")
    @Produces({"application/json"})
    @ApiOperation(value = "Fetches an adhesion by its token", tags = {})
    Adhesion getAdhesionByToken(@PathParam("hashId") String hashId);

    /**
     * This lookup is keyed by contract number, unlike the other calls, which take an adhesion id.
     */
    @GET
    @Path("/api/v1/piecesjustificatives/{numeroContrat}")
    @Produces({"application/json"})
    @ApiOperation(value = "Lists the supporting documents a contract requires", tags = {})
    List<SupportingDocument> getPiecesJustificatives(@PathParam("numeroContrat") String numeroContrat);

    /**
     * Answers the new document's id.
     */
    @POST
    @Path("/api/v1/adhesions/{idAdhesion}/piecesjustificatives")
    @Consumes({"application/json"})
    @Produces({"text/plain"})
    @ApiOperation(value = "Sends a supporting document of an adhesion", tags = {})
    String setPiecesJustificative(@PathParam("idAdhesion") String idAdhesion, Document document);

    /**
     * Same path as the POST above; the HTTP verb alone decides between sending and listing.
     */
    @GET
    @Path("/api/v1/adhesions/{idAdhesion}/piecesjustificatives")
    @Produces({"application/json"})
    @ApiOperation(value = "Lists the supporting documents sent for an adhesion", tags = {})
    List<Document> getPiecesJustificativesTransmises(@PathParam("idAdhesion") String idAdhesion);
}
