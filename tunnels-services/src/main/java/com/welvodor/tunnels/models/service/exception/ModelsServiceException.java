/*
 * Signals failures of the needs lookup service, optionally tagged with an ErrorCode stored in the
 * error field inherited from ServiceException.
 */
package com.welvodor.tunnels.models.service.exception;

import com.welvodor.tunnels.ws.common.service.exception.ErrorCode;
import com.welvodor.tunnels.ws.common.service.exception.ServiceException;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Equality and hash come only from ServiceException, since this class declares no instance fields
 * of its own.
 */
@EqualsAndHashCode(callSuper=true)
@NoArgsConstructor
public class ModelsServiceException extends ServiceException {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -5017446677163348772L;

    public ModelsServiceException(String message, Throwable cause,
            boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public ModelsServiceException(String message) {
        super(message);
    }

    /**
     * The code is assigned after super(message); only this constructor and the one taking a cause
     * set it.
     */
    public ModelsServiceException(String message, ErrorCode error) {
        super(message);
        this.error = error;
    }

    public ModelsServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    public ModelsServiceException(String message, Throwable cause, ErrorCode error) {
        super(message, cause);
        this.error = error;
    }

    public ModelsServiceException(Throwable cause) {
        super(cause);
    }

}
