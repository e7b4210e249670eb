package com.welvodor.tunnels.liassepdf.service;

import com.welvodor.tunnels.liassepdf.exception.LiassePDFServiceException;

import java.util.Map;

public interface LiassePDFService {

	/**
	 * Generates the PDF of the gabarit idGabarit filled with the given elements, as Base64.
	 */
	String generateBase64PDF(String idGabarit, Map<String, String> elements) throws LiassePDFServiceException;
}
