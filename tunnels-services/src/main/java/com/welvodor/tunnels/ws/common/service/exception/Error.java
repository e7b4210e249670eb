package com.welvodor.tunnels.ws.common.service.exception;

import java.io.Serializable;

import lombok.Data;

/**
 * Error body answered by the remote web services.
 */
@Data
public class Error implements Serializable {

	private static final long serialVersionUID = 5411378553349016212L;

	private String message;

	private String details;
}
