/*
 * Signals failures of the electronic signature service as a ServiceException subtype. Its
 * constructors mirror the standard Throwable ones, and two variants also record an ErrorCode.
 */
package com.welvodor.tunnels.signatureelectronique.exception;

import com.welvodor.tunnels.ws.common.service.exception.ErrorCode;
import com.welvodor.tunnels.ws.common.service.exception.ServiceException;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Equality and hash code include the superclass comparison, so two instances are equal only when
 * the inherited state also matches.
 */
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
public class SignatureElectroniqueServiceException extends ServiceException {

  private static final long serialVersionUID = -6956666116530484354L;

  public SignatureElectroniqueServiceException(final String message, final Throwable cause,
      final boolean enableSuppression, final boolean writableStackTrace) {
    super(message, cause, enableSuppression, writableStackTrace);
  }

  public SignatureElectroniqueServiceException(final String message) {
    super(message);
  }

  /**
   * The superclass constructor called here takes only the message, so the error code is assigned
   * to the inherited error field afterwards.
   */
  public SignatureElectroniqueServiceException(final String message, final ErrorCode error) {
    super(message);
    this.error = error;
  }

  public SignatureElectroniqueServiceException(final String message, final Throwable cause) {
    super(message, cause);
  }

  /**
   * Works like the message-and-error constructor, but also keeps the underlying cause for the
   * stack trace.
   */
  public SignatureElectroniqueServiceException(final String message, final Throwable cause, final ErrorCode error) {
    super(message, cause);
    this.error = error;
  }

  public SignatureElectroniqueServiceException(final Throwable cause) {
    super(cause);
  }

}
