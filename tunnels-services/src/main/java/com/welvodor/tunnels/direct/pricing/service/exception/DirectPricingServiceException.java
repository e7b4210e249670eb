package com.welvodor.tunnels.direct.pricing.service.exception;

import com.welvodor.tunnels.ws.common.service.exception.ErrorCode;
import com.welvodor.tunnels.ws.common.service.exception.ServiceException;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Thrown when an issue occurs consuming the direct pricing service. Typical
 * cases are <br>
 * - call refused by an input check. <br>
 * - web service called encounter functional or technical issue. <br>
 * - resources requested exist but is not valid <br>
 * - default configuration problem etc.
 *
 */
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
public class DirectPricingServiceException extends ServiceException {

	/**
	 * Keep this value fixed so serialized instances of this exception stay readable across builds;
	 * changing it breaks deserialization of older data.
	 */
	private static final long serialVersionUID = 6659226028352015291L;

	/**
	 * Creates a <tt>DirectPricingServiceException</tt> with the given detail
	 * message.
	 * 
	 * @param msg
	 *            This is the description of the exception cause.
	 */
	public DirectPricingServiceException(String msg) {
		super(msg);
	}

	/**
	 * Creates a <tt>DirectPricingServiceException</tt> with the given detail
	 * message and error code.
	 * 
	 * @param msg
	 *            This is the description of the exception cause.
	 * @param error
	 *            The error code of this service exception. A client can easily
	 *            identify what the cause is through this error code.
	 */
	public DirectPricingServiceException(String msg, ErrorCode error) {
		super(msg);
		// The error field comes from ServiceException and is assigned after super(msg) because
		// that parent constructor takes no error code. Constructors without an ErrorCode argument
		// never assign it.
		this.error = error;
	}

	/**
	 * Creates a <tt>DirectPricingServiceException</tt> with the given detail
	 * message and cause.
	 * 
	 * @param msg
	 *            This is the description of the exception cause.
	 * @param cause
	 *            This is the inner cause of the exception.
	 */
	public DirectPricingServiceException(String msg, Throwable cause) {
		super(msg, cause);
	}

	/**
	 * Creates a <tt>DirectPricingServiceException</tt> with the given detail
	 * message, cause, and error code.
	 * 
	 * @param msg
	 *            This is the description of the exception cause.
	 * @param cause
	 *            This is the inner cause of the exception.
	 * @param error
	 *            The error code of this service exception. A client can easily
	 *            identify what the cause is through this error code.
	 */
	public DirectPricingServiceException(String msg, Throwable cause,
			ErrorCode error) {
		super(msg, cause);
		// Set after super(msg, cause) for the same reason: the parent constructor only receives
		// the message and the cause.
		this.error = error;
	}

	/**
	 * Creates a <tt>DirectPricingServiceException</tt> with the given detail
	 * message and cause, with suppression and stack trace writability set.
	 * 
	 * @param msg
	 *            This is the description of the exception cause.
	 * @param cause
	 *            This is the inner cause of the exception.
	 * @param enableSuppression
	 *            whether or not suppression is enabled or disabled
	 * @param writableStackTrace
	 *            whether or not the stack trace should be writable
	 */
	public DirectPricingServiceException(String msg, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace) {
		// Both flags are passed unchanged to ServiceException, so suppression and stack-trace
		// behaviour are decided there.
		super(msg, cause, enableSuppression, writableStackTrace);
	}

	/**
	 * Creates a <tt>DirectPricingServiceException</tt> with the given cause.
	 * 
	 * @param cause
	 *            This is the inner cause of the exception.
	 */
	public DirectPricingServiceException(Throwable cause) {
		super(cause);
	}

}
