/*
 * Contract for a single call that takes a SignatureAdhesion and returns a String, reporting
 * failures as SignatureElectroniqueServiceException.
 */
package com.welvodor.tunnels.signatureelectronique.service;

import com.welvodor.tunnels.signatureelectronique.exception.SignatureElectroniqueServiceException;
import com.welvodor.tunnels.signatureelectronique.model.SignatureAdhesion;

public interface SignatureElectroniqueService {

  String callSignatureElectronique(SignatureAdhesion signatureAdhesion) throws SignatureElectroniqueServiceException;
}
