/*
 * Checked exception of the PDF service. It repeats ServiceException's constructors and adds two
 * that also record an ErrorCode.
 */
package com.welvodor.tunnels.liassepdf.exception;

import com.welvodor.tunnels.ws.common.service.exception.ErrorCode;
import com.welvodor.tunnels.ws.common.service.exception.ServiceException;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * With no instance fields of its own, equality and hash code rest on the inherited implementation.
 */
@NoArgsConstructor
@EqualsAndHashCode(callSuper=true)
public class LiassePDFServiceException extends ServiceException {

   
	private static final long serialVersionUID = -2806541797357372160L;

	/**
	 * The suppression and stack-trace flags pass straight to Throwable.
	 */
	public LiassePDFServiceException(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public LiassePDFServiceException(String message) {
		super(message);
	}

	public LiassePDFServiceException(String message, Throwable cause) {
		super(message, cause);
	}

	public LiassePDFServiceException(Throwable cause) {
		super(cause);
	}

	/**
	 * Only this and the next constructor assign the inherited error code; the others leave it
	 * unset.
	 */
	public LiassePDFServiceException(String message, ErrorCode error) {
		super(message);
		// Assigned directly because ServiceException gives the error code a getter but no setter.
		this.error = error;
	}
	
	public LiassePDFServiceException(String message, Throwable throwable, ErrorCode error) {
		// The throwable becomes the cause, so getCause returns it.
		super(message, throwable);
		this.error = error;
	}

	
}
