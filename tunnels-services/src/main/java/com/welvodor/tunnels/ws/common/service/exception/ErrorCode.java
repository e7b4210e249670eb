package com.welvodor.tunnels.ws.common.service.exception;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Enumeration of remote services error codes
 * 
 *
 */
public enum ErrorCode {
	
	/**
	 * Timeout when contacting the WS
	 */
	ERROR_504(504, "SocketTimeoutException", "[ERROR 504] [SOCKET TIMEOUT] Impossible de contacter le web service"),
	/**
	 * Technical error in WS
	 */
	ERROR_500(500, "InternalServerError", "InternalServerError"),
	/**
	 * Resource not recognized by WS
	 */
	ERROR_404(404, "NotFound", "Resource not found"),
	/**
	 * Service not accessible (ex. user not authorized)
	 */
	ERROR_403(403, "Forbidden", "Forbidden access"),
	/**
	 * Parameters not well formed
	 */
	ERROR_400(400, "BadRequest", "Bad request");
	
	private int code;
	
	private String description;
	
	private String errorMessage;
	
	/**
	 * Filled in the static block, which runs after all constants exist, so values() is complete.
	 */
	private static final Map<Integer, ErrorCode> errorCodes = new HashMap<Integer, ErrorCode>();

	static {
		for (ErrorCode code : ErrorCode.values()) {
			errorCodes.put(code.code(), code);
		}
	}
	
	ErrorCode(int code, String description, String errorMessage) {
		this.code = code;
		this.description = description;
		this.errorMessage = errorMessage;
	}
	
	@Override
	public String toString() {
		// Gives the number, e.g. "404", not the constant name.
		return String.valueOf(this.code);
	}
	
	public String getDescription() {
		return description;
	}

	public int code() {
		return code;
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}

	
	/**
	 * Retrieves the error code from its numerical value.
	 * 
	 * @param code The integer value
	 * @return The error code
	 */
	public static ErrorCode fromcode(int code) {
		// Only 504, 500, 404, 403 and 400 resolve; any other status, e.g. 401, throws
		// IllegalArgumentException.
		final ErrorCode value = errorCodes.get(code);
		if (value != null) {
			return value;
		} else {
			throw new IllegalArgumentException("Unrecognized error code : " + code);
		}
	}
	
}
