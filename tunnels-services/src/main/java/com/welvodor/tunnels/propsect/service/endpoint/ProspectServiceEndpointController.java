/*
 * JAX-RS client contract for the remote prospect service, rooted at /api/v1/prospects.
 */
package com.welvodor.tunnels.propsect.service.endpoint;

import com.welvodor.tunnels.prospect.service.model.Prospect;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

/**
 * Describes the remote prospect server's API, which ProspectServiceImpl calls as a client.
 */
@Path("/api/v1/prospects")
@Api("/")
public interface ProspectServiceEndpointController {

	/**
	 * Posts to the root path with no sub-path. The returned Prospect is the one to keep, since it
	 * can carry the BPU the service assigns.
	 */
	@ApiOperation(value = "Creates the prospect, or updates the one with the same e-mail address", tags = {})
	@POST
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	Prospect createOrUpdateProspect(Prospect prospect);
}
