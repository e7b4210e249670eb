/*
 * Exception for prospect service failures, built on ServiceException. Each constructor hands its
 * message and cause to the parent. The two constructors that take an ErrorCode also store it in
 * the inherited error field.
 */
package com.welvodor.tunnels.prospect.service.exception;

import com.welvodor.tunnels.ws.common.service.exception.ErrorCode;
import com.welvodor.tunnels.ws.common.service.exception.ServiceException;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Represents a prospect service exception. 
 */
@NoArgsConstructor
@EqualsAndHashCode(callSuper=true)
public class ProspectServiceException extends ServiceException {


	/**
	 * Fixed serialization version, so serialized instances stay compatible while this number is
	 * unchanged.
	 */
	private static final long serialVersionUID = -8791763497612083137L;

	public ProspectServiceException(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
		
	}
	
	public ProspectServiceException(String message) {
		super(message);
	}
	
	public ProspectServiceException(String message, ErrorCode error) {
		super(message);
		// error is inherited from ServiceException; the constructors without an ErrorCode argument
		// leave it unassigned here.
		this.error = error;
	}
	
	public ProspectServiceException(String message, Throwable cause) {
		super(message, cause);
	}

	public ProspectServiceException(String message, Throwable cause , ErrorCode error) {
		super(message, cause);
		this.error = error;
	}

	public ProspectServiceException(Throwable cause) {
		super(cause);
	}

	
}
