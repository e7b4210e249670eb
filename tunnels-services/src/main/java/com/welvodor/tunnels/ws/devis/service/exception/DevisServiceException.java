/*
 * Checked exception of the quote service client. It repeats ServiceException's constructors and
 * adds two that also record an ErrorCode.
 */
package com.welvodor.tunnels.ws.devis.service.exception;

import com.welvodor.tunnels.ws.common.service.exception.ErrorCode;
import com.welvodor.tunnels.ws.common.service.exception.ServiceException;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Declares no instance fields, so equality and hash code rest on the inherited implementation.
 */
@NoArgsConstructor
@EqualsAndHashCode(callSuper=true)
public class DevisServiceException extends ServiceException {

   
	private static final long serialVersionUID = -1752300460374612921L;

	/**
	 * The suppression and stack-trace flags pass straight to Throwable.
	 */
	public DevisServiceException(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public DevisServiceException(String message) {
		super(message);
	}

	public DevisServiceException(String message, Throwable cause) {
		super(message, cause);
	}

	public DevisServiceException(Throwable cause) {
		super(cause);
	}

	/**
	 * Only this and the next constructor assign the inherited error code; the others leave it
	 * unset.
	 */
	public DevisServiceException(String message, ErrorCode error) {
		super(message);
		// Assigned directly because ServiceException gives the error code a getter but no setter.
		this.error = error;
	}
	
	public DevisServiceException(String message, Throwable throwable, ErrorCode error) {
		// The throwable is kept as the cause, so getCause returns it.
		super(message, throwable);
		this.error = error;
	}

	
}
