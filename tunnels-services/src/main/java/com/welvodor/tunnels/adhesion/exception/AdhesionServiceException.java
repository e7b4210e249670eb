/*
 * Wraps adhesion failures in the shared service exception type, optionally tagging them with an
 * ErrorCode through the inherited error field. Each constructor passes message, cause or both
 * straight to ServiceException.
 */
package com.welvodor.tunnels.adhesion.exception;

import com.welvodor.tunnels.ws.common.service.exception.ErrorCode;
import com.welvodor.tunnels.ws.common.service.exception.ServiceException;

public class AdhesionServiceException extends ServiceException {
	private static final long serialVersionUID = 8759851949043486857L;

	public AdhesionServiceException(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public AdhesionServiceException(String message) {
		super(message);
	}

	/**
	 * The error code is stored after the super call, so only the two ErrorCode constructors set
	 * it; all the others leave the inherited error field untouched.
	 */
	public AdhesionServiceException(String message, ErrorCode error) {
		super(message);
		this.error = error;
	}


	public AdhesionServiceException(String message, Throwable cause) {
		super(message, cause);
	}

	public AdhesionServiceException(String message, Throwable cause, ErrorCode error) {
		super(message, cause);
		this.error = error;
	}


	public AdhesionServiceException(Throwable cause) {
		super(cause);
	}
}
