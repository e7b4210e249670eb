/*
 * Serves as the client for the remote adhesion web service, with a read-through cache in front of
 * each lookup. Each find or get method checks AdhesionServiceCache first. On a miss it calls
 * remoteService, inherited from TunnelsService together with configuration, then stores the result
 * and returns it. Adhesions also get an expiration date and a remaining-days count before they are
 * cached. sendSupportingDocument posts a document built by buildDocument and appends it to the
 * cached document list when one exists. WebApplicationException and ProcessingException from
 * remote calls are turned into AdhesionServiceException through CommonServiceUtil.
 */
package com.welvodor.tunnels.adhesion.service.impl;

import com.welvodor.tunnels.adhesion.api.AdhesionApiController;
import com.welvodor.tunnels.adhesion.cache.AdhesionServiceCache;
import com.welvodor.tunnels.adhesion.conf.WebServiceConfiguration;
import com.welvodor.tunnels.adhesion.exception.AdhesionServiceException;
import com.welvodor.tunnels.adhesion.model.Adhesion;
import com.welvodor.tunnels.adhesion.model.Document;
import com.welvodor.tunnels.adhesion.model.DocumentTypes;
import com.welvodor.tunnels.adhesion.model.Id;
import com.welvodor.tunnels.adhesion.model.SupportingDocument;
import com.welvodor.tunnels.adhesion.service.AdhesionService;
import com.welvodor.tunnels.ws.common.interceptor.conf.WelvodorRestHeaderInterceptor;
import com.welvodor.tunnels.ws.common.service.common.TunnelsService;
import com.welvodor.tunnels.ws.common.service.util.CommonServiceUtil;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.module.framework.ModuleServiceLifecycle;
import com.liferay.portal.kernel.util.Validator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.WebApplicationException;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.IOUtils;
import org.osgi.service.component.annotations.Activate;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Modified;
import org.osgi.service.component.annotations.Reference;

@Component(
		immediate = false,
		property = {
		}, 
		service = AdhesionService.class,
		configurationPid = "com.welvodor.tunnels.ws.adhesion.service.conf.WebServiceConfiguration")
public class AdhesionServiceImpl extends TunnelsService<WebServiceConfiguration, AdhesionApiController> implements AdhesionService {
	private final static Log LOGGER = LogFactoryUtil.getLog(AdhesionServiceImpl.class);
	// Number of days added to creationDate to get the expiration date.
	private static final long OPENING_DURATION = 30L;

	@Reference
	private AdhesionServiceCache adhesionServiceCache;

	@Override
	public Collection<SupportingDocument> getSupportingDocumentList(String contractNumber) throws AdhesionServiceException {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Lookup supporting documents in cache - Input parameter: [contractNumber]=" + contractNumber);
		}
		
		Collection<SupportingDocument> supportingDocumentList = adhesionServiceCache.getSupportingDocumentList(contractNumber);
		
		// Any cached value ends the lookup without a remote call.
		if (Validator.isNotNull(supportingDocumentList)) {
			return supportingDocumentList;
		}
		
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Calling Adhesion Web Service - Input parameter: [contractNumber]=" + contractNumber);
		}
		
		Collection<SupportingDocument> response = null;
		
		try {
			response = remoteService.getPiecesJustificatives(contractNumber);
			
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Response from getPiecesJustificatives WS: " + response);
			}
			
			// The put comes after the remote call, so a failed call caches nothing and the next
			// lookup retries the service.
			adhesionServiceCache.putSupportingDocumentList(contractNumber, response);
			
			return response;
		} catch (WebApplicationException | ProcessingException e) {
			// Covers both HTTP error responses and transport failures; handleServiceError builds
			// the AdhesionServiceException that is thrown here.
			throw CommonServiceUtil.handleServiceError(e, AdhesionServiceException.class);
		}
	}

	@Override
	public Adhesion findAdhesion(String adhesionId) throws AdhesionServiceException {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Lookup adhesion in cache - Input parameter: [idAdhesion]=" + adhesionId);
		}
		
		// The remote result is cached under its id, so a later lookup of the same id hits.
		Adhesion adhesion = adhesionServiceCache.getAdhesion(adhesionId);
		
		if (Validator.isNotNull(adhesion)) {
			return adhesion;
		}
		
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Calling Adhesion Web Service - Input parameter: [idAdhesion]=" + adhesionId);
		}
		
		Adhesion response = null;
		
		try {
			response = remoteService.getAdhesion(adhesionId);
			
			// The adhesion stays open OPENING_DURATION days after its creation
			response.setExpirationDate(Date.from(ChronoUnit.DAYS.addTo(response.getCreationDate().toInstant(), OPENING_DURATION)));
			// Counts whole days from today's midnight in UTC to the expiration instant,
			// truncating. An adhesion created 10 days earlier gives 20, and the count goes below
			// zero once expiration is a full day past.
			response.setRemainingDays(ChronoUnit.DAYS.between(LocalDate.now().atStartOfDay().toInstant(ZoneOffset.UTC), response.getExpirationDate().toInstant()));
			
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Response from getAdhesion WS: " + response);
			}
			
			// The count is fixed at fetch time, so a cached adhesion keeps the remaining days it
			// had when it was fetched.
			adhesionServiceCache.putAdhesion(response);
			
			return response;
		} catch (WebApplicationException | ProcessingException e) {
			throw CommonServiceUtil.handleServiceError(e, AdhesionServiceException.class);
		}
	}

	@Override
	public Adhesion findAdhesionByToken(String adhesionToken) throws AdhesionServiceException {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Lookup adhesion in cache - Input parameter: [adhesionToken]=" + adhesionToken);
		}
		
		// Shares the adhesion cache with id entries.
		Adhesion adhesion = adhesionServiceCache.getTokenizedAdhesion(adhesionToken);
		
		if (Validator.isNotNull(adhesion)) {
			return adhesion;
		}
		
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Calling Adhesion Web Service - Input parameter: [adhesionToken]=" + adhesionToken);
		}
		
		Adhesion response = null;
		
		try {
			response = remoteService.getAdhesionByToken(adhesionToken);
			
			// Same derivation as in findAdhesion.
			response.setExpirationDate(Date.from(ChronoUnit.DAYS.addTo(response.getCreationDate().toInstant(), OPENING_DURATION)));
			response.setRemainingDays(ChronoUnit.DAYS.between(LocalDate.now().atStartOfDay().toInstant(ZoneOffset.UTC), response.getExpirationDate().toInstant()));
			
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Response from getAdhesionByToken WS: " + response);
			}
			
			// Stored under the token only, so a later findAdhesion by id still calls the service.
			adhesionServiceCache.putAdhesion(adhesionToken, response);
			
			return response;
		} catch (WebApplicationException | ProcessingException e) {
			throw CommonServiceUtil.handleServiceError(e, AdhesionServiceException.class);
		}
	}

	@Override
	public String sendSupportingDocument(String idAdhesion, Document document) throws AdhesionServiceException {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Calling Adhesion Web Service - Input parameter: [idAdhesion]=" + idAdhesion + ", [document]=" + document);
		}
		
		String response = null;
		
		try {	
			response = remoteService.setPiecesJustificative(idAdhesion, document);
			
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Response from setPiecesJustificative WS: " + response);
			}
			
			// The service's response string becomes the new document's id, while creation date and
			// status are set locally.
			document.setId(new Id(response, null, null));
			document.setCreationDate(new Date());
			document.setStatus(Document.Status.EN_ATTENTE);
			
			// When this adhesion's documents are cached, the new one joins them; otherwise the next
			// getSupportingDocuments call lists them all from the remote service.
			updateSupportingDocumentsCache(idAdhesion, document);
			
			return response;
		} catch (WebApplicationException | ProcessingException e) {
			throw CommonServiceUtil.handleServiceError(e, AdhesionServiceException.class);
		}
	}

	@Override
	public Collection<Document> getSupportingDocuments(String adhesionId) throws AdhesionServiceException {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Lookup documents in cache - Input parameter: [adhesionId]=" + adhesionId);
		}
		
		Collection<Document> documents = adhesionServiceCache.getSupportingDocuments(adhesionId);
		
		if (Validator.isNotNull(documents)) {
			return documents;
		}
		
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Calling Adhesion Web Service - Input parameter: [adhesionId]=" + adhesionId);
		}
		
		Collection<Document> response = null;
		
		try {
			// Returns the documents already sent for this adhesion.
			response = remoteService.getPiecesJustificativesTransmises(adhesionId);
			
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Response from getPiecesJustificativesTransmises WS: " + response);
			}
			
			// updateSupportingDocumentsCache later adds to the collection stored here.
			adhesionServiceCache.putSupportingDocuments(adhesionId, response);
			
			return response;
		} catch (WebApplicationException | ProcessingException e) {
			throw CommonServiceUtil.handleServiceError(e, AdhesionServiceException.class);
		}
	}
	
	@Override
	public Document buildDocument(File file, String fileName, String documentType) throws AdhesionServiceException {
		// Try-with-resources closes the stream. Any IOException, a missing file included, is
		// logged and null is returned instead of AdhesionServiceException.
		try (InputStream inputStream = Files.newInputStream(file.toPath())) {
			// Files.probeContentType returns null when the type cannot be determined, leaving
			// mimeType null.
			String mimeType = Files.probeContentType(file.toPath());
			
			Document document = Document.builder()
				.name(fileName)
				.fileName(fileName)
				.code(DocumentTypes.typeOf(documentType))
				.benefeciary(DocumentTypes.extractBenefeciary(documentType))
				.mimeType(mimeType)
				.build();
			
			// The whole file is read into memory, and the hash is taken over the raw bytes, not
			// the Base64 text. For example, a 3-byte file yields 4 Base64 characters and a
			// 64-character hex digest.
			byte[] bytes = IOUtils.toByteArray(inputStream);
			String sha256 = DigestUtils.sha256Hex(bytes);
			byte[] encoded = Base64.getEncoder().encode(bytes);
			
			// Base64 output is ASCII, so the default charset decodes it unchanged.
			document.setContent(new String(encoded));
			document.setHash(sha256);
			document.setHashAlgorithm("SHA-256");
			
			return document;
		} catch (IOException e) {
			LOGGER.error("Error while building document content ", e);
			return null;
		}
	}
	// On a miss it does nothing, so no partial list is cached. The next getSupportingDocuments
	// call then fetches the full list from the service.
	private void updateSupportingDocumentsCache(String idAdhesion, Document document) {
		Collection<Document> supportingDocuments = adhesionServiceCache.getSupportingDocuments(idAdhesion);
		
		if (supportingDocuments == null) {
			return;
		}
		
		// Adds to the collection held in the cache, which must be mutable.
		supportingDocuments.add(document);
		
		// The put stores the updated collection back, so the cache reflects the add whatever the
		// get returned.
		adhesionServiceCache.putSupportingDocuments(idAdhesion, supportingDocuments);
	}
	
	@Override
	@Activate
	@Modified
	protected void activate(Map<String, Object> config) {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Activating Adhesion Web Service Client..." );
		}
		
		super.activate(config);
		
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Adhesion Client web service successfully initialized on " + configuration.address());
		}
	}
	
	// This mandatory reference keeps the component from activating until a ModuleServiceLifecycle
	// matching the portal-initialized target is registered. With unbind "-" there is no unbind
	// method.
	@Reference(
			target = ModuleServiceLifecycle.PORTAL_INITIALIZED,
			unbind = "-"
	)
	protected void setModuleServiceLifecycle(ModuleServiceLifecycle moduleServiceLifecycle) {
	}

	// Passes the configuration and controller types to TunnelsService.
	public AdhesionServiceImpl() {
		super(WebServiceConfiguration.class, AdhesionApiController.class);
	}
	
	@Override
	public Log getLogger() {	
		return LOGGER;
	}
	
	// Stores the interceptor in the inherited welvodorRestHeaderInterceptor field.
	@Reference
	protected void setRestHeaderInterceptor(WelvodorRestHeaderInterceptor headerInterceptor) {
		welvodorRestHeaderInterceptor = headerInterceptor;
	}
}
