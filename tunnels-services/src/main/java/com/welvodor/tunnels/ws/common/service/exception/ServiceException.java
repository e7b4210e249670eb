package com.welvodor.tunnels.ws.common.service.exception;

import lombok.Getter;
import lombok.Setter;

/**
 * Checked base exception of the web service clients. Subclasses set the error code; the remote
 * error body, when the service sent one, is kept as wsError.
 */
@Getter
public class ServiceException extends Exception {

	private static final long serialVersionUID = -2216574128893401563L;

	protected ErrorCode error;

	@Setter
	private Error wsError;

	public ServiceException() {
		super();
	}

	public ServiceException(String message) {
		super(message);
	}

	public ServiceException(String message, Throwable cause) {
		super(message, cause);
	}

	public ServiceException(Throwable cause) {
		super(cause);
	}

	public ServiceException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}
}
