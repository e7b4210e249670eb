/*
 * Client operations on quotes: fetch by number, create, and send by e-mail. Each operation throws
 * the checked DevisServiceException.
 */
package com.welvodor.tunnels.ws.devis.service;

import com.welvodor.tunnels.ws.devis.service.exception.DevisServiceException;
import com.welvodor.tunnels.ws.devis.service.model.Devis;

public interface DevisService {

	Devis findDevisByNumber(String devisNumber) throws DevisServiceException;

	Devis createDevis(Devis request) throws DevisServiceException;

	String sendDevisByEmail(String devisNumber) throws DevisServiceException;
}
