/*
 * Declares the operations for finding an adhesion by id or token, listing a contract's supporting
 * documents, and building, sending and fetching documents for an adhesion.
 */
package com.welvodor.tunnels.adhesion.service;

import com.welvodor.tunnels.adhesion.exception.AdhesionServiceException;
import com.welvodor.tunnels.adhesion.model.Adhesion;
import com.welvodor.tunnels.adhesion.model.Document;
import com.welvodor.tunnels.adhesion.model.SupportingDocument;

import java.io.File;
import java.util.Collection;

/**
 * Every method declares AdhesionServiceException, so callers handle all failures through that one
 * type.
 */
public interface AdhesionService {

	public Adhesion findAdhesion(String adhesionId) throws AdhesionServiceException;
	
	public Adhesion findAdhesionByToken(String token) throws AdhesionServiceException;
	
	/**
	 * Keyed by a contract number, whereas the other lookups take an adhesion id or a token.
	 */
	public Collection<SupportingDocument> getSupportingDocumentList(String contractNumber) throws AdhesionServiceException;

	public String sendSupportingDocument(String adhesionId, Document document) throws AdhesionServiceException;

	public Collection<Document> getSupportingDocuments(String adhesionId) throws AdhesionServiceException;

	/**
	 * Returns the same Document type that sendSupportingDocument accepts, so a caller can build a
	 * document from a file and then pass it on to be sent.
	 */
	public Document buildDocument(File file, String fileName, String documentType) throws AdhesionServiceException;
	
}
