/*
 * Tests how handleServiceError turns a failed remote call into an exception of the requested
 * class. HTTP errors carry a code chosen from their status, a message built from the status and
 * the remote Error, and that Error itself. Other failures get ERROR_500 and a fixed message.
 */
package com.welvodor.tunnels.ws.common.service.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.welvodor.tunnels.offer.service.exception.OfferServiceException;
import com.welvodor.tunnels.ws.common.service.exception.Error;
import com.welvodor.tunnels.ws.common.service.exception.ErrorCode;
import com.welvodor.tunnels.ws.common.service.exception.ServiceException;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.junit.jupiter.api.Test;

class CommonServiceUtilTest {

	@Test
	void httpErrorsMapToTheirCodeWithTheRemoteError() {
		Error error = new Error();
		error.setMessage("Devis not found");
		error.setDetails("DEV0");
		OfferServiceException e = CommonServiceUtil.handleServiceError(
				new WebApplicationException(Response.status(404).entity(error).build()), OfferServiceException.class);
		assertEquals(ErrorCode.ERROR_404, e.getError());
		// The message joins the status, the remote message and its details; for example, a 404
		// gives "HTTP 404 error when calling remote WS: Devis not found DEV0".
		assertEquals("HTTP 404 error when calling remote WS: Devis not found DEV0", e.getMessage());
		assertEquals(error, e.getWsError());
	}

	@Test
	void otherFailuresMapToError500() {
		// A ProcessingException gets its own fixed message, and its text "timeout" is not
		// included.
		assertEquals("Error in processing response when calling remote WS", CommonServiceUtil
				.handleServiceError(new ProcessingException("timeout"), OfferServiceException.class).getMessage());
		// Any other exception gets the generic message and ERROR_500.
		OfferServiceException other = CommonServiceUtil.handleServiceError(new IllegalStateException(), OfferServiceException.class);
		assertEquals(ErrorCode.ERROR_500, other.getError());
		assertEquals("Error when calling remote WS", other.getMessage());
	}

	@Test
	void anUnlistedStatusKeeps500AndAnUnbuildableExceptionRethrowsTheRemoteError() {
		Error error = new Error();
		error.setMessage("Unauthorized");
		error.setDetails("token");
		OfferServiceException e = CommonServiceUtil.handleServiceError(
				new WebApplicationException(Response.status(401).entity(error).build()), OfferServiceException.class);
		// Status 401 has no matching ErrorCode, so the code falls back to ERROR_500 while the
		// message still names 401.
		assertEquals(ErrorCode.ERROR_500, e.getError());
		assertEquals("HTTP 401 error when calling remote WS: Unauthorized token", e.getMessage());

		IllegalStateException remote = new IllegalStateException();
		// With ServiceException as the target, the very same remote exception instance is rethrown
		// instead of a new one being returned.
		assertSame(remote, assertThrows(IllegalStateException.class,
				() -> CommonServiceUtil.handleServiceError(remote, ServiceException.class)));
	}
}
