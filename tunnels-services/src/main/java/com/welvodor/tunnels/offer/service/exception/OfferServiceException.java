/*
 * Gives the offer service its own ServiceException subtype. The message, cause and suppression
 * constructors pass straight to the parent, while the last two also store an ErrorCode in the
 * inherited error field.
 */
package com.welvodor.tunnels.offer.service.exception;

import com.welvodor.tunnels.ws.common.service.exception.ErrorCode;
import com.welvodor.tunnels.ws.common.service.exception.ServiceException;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@EqualsAndHashCode(callSuper=true)
public class OfferServiceException extends ServiceException {

   
	private static final long serialVersionUID = 6659226028352015291L;

	public OfferServiceException(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public OfferServiceException(String message) {
		super(message);
	}

	public OfferServiceException(String message, Throwable cause) {
		super(message, cause);
	}

	public OfferServiceException(Throwable cause) {
		super(cause);
	}

	/**
	 * Only these two constructors assign error here; the others leave it as the parent sets it.
	 */
	public OfferServiceException(String message, ErrorCode error) {
		super(message);
		this.error = error;
	}
	
	public OfferServiceException(String message, Throwable throwable, ErrorCode error) {
		super(message, throwable);
		this.error = error;
	}

	
}
