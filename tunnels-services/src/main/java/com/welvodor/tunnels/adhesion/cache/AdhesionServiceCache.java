/*
 * Caches adhesion-service results in the portal's multi-VM caches, under three named caches:
 * adhesions, supporting-document lists by contract number, and sent documents by adhesion id. Each
 * method fetches its named PortalCache on every call and then does one get or put. Gets return
 * null on a miss and cast the stored value without a check. Put methods for collections cast them
 * to Serializable, so the collection passed in must implement it or a ClassCastException is
 * thrown.
 */
package com.welvodor.tunnels.adhesion.cache;

import com.welvodor.tunnels.adhesion.model.Adhesion;
import com.welvodor.tunnels.adhesion.model.Document;
import com.welvodor.tunnels.adhesion.model.SupportingDocument;
import com.liferay.portal.kernel.cache.MultiVMPoolUtil;
import com.liferay.portal.kernel.cache.PortalCache;

import java.io.Serializable;
import java.util.Collection;

import org.osgi.service.component.annotations.Component;

@Component(service = AdhesionServiceCache.class)
public class AdhesionServiceCache {
	/**
	 * One cache holds adhesions under two kinds of key: the id (putAdhesion(Adhesion)) and a
	 * token (putAdhesion(String, Adhesion)).
	 */
	private static final String ADHESION_CACHE_KEY = "ADHESION_CACHE";
	/**
	 * Holds collections of SupportingDocument; AdhesionServiceImpl keys them by contract number.
	 */
	private static final String SUPPORTING_DOCUMENT_LIST_CACHE_KEY = "SUPPORTING_DOCUMENTS_LIST";
	/**
	 * Holds collections of Document; AdhesionServiceImpl keys them by adhesion id.
	 */
	private static final String SUPPORTING_DOCUMENT_CACHE_KEY = "SUPPORTING_DOCUMENTS";

	public Adhesion getAdhesion(String adhesionId) {
		// A miss returns null. Only adhesions stored by putAdhesion(Adhesion) are found here.
		PortalCache<Serializable, Serializable> cache = MultiVMPoolUtil.getPortalCache(ADHESION_CACHE_KEY);
		return (Adhesion) cache.get(adhesionId);
	}

	public void putAdhesion(Adhesion adhesion) {
		PortalCache<Serializable, Serializable> cache = MultiVMPoolUtil.getPortalCache(ADHESION_CACHE_KEY);
		cache.put(adhesion.getId(), adhesion);
	}

	/**
	 * Reads the same cache as getAdhesion, so an id entry and a token entry differ only in their
	 * key string.
	 */
	public Adhesion getTokenizedAdhesion(String adhesionToken) {
		PortalCache<Serializable, Serializable> cache = MultiVMPoolUtil.getPortalCache(ADHESION_CACHE_KEY);
		return (Adhesion) cache.get(adhesionToken);
	}

	public void putAdhesion(String token, Adhesion adhesion) {
		PortalCache<Serializable, Serializable> cache = MultiVMPoolUtil.getPortalCache(ADHESION_CACHE_KEY);
		cache.put(token, adhesion);
	}
	
	public Collection<SupportingDocument> getSupportingDocumentList(String contractNumber) {
		PortalCache<Serializable, Serializable> cache = MultiVMPoolUtil.getPortalCache(SUPPORTING_DOCUMENT_LIST_CACHE_KEY);
		// The cast is unchecked, so a wrong stored type surfaces only when the caller reads an
		// element.
		return (Collection<SupportingDocument>) cache.get(contractNumber);
	}
	
	public Collection<Document> getSupportingDocuments(String adhesionId) {
		PortalCache<Serializable, Serializable> cache = MultiVMPoolUtil.getPortalCache(SUPPORTING_DOCUMENT_CACHE_KEY);
		return (Collection<Document>) cache.get(adhesionId);
	}
	
	public void putSupportingDocumentList(String key, Collection<SupportingDocument> supportingDocumentsList) {
		PortalCache<Serializable, Serializable> cache = MultiVMPoolUtil.getPortalCache(SUPPORTING_DOCUMENT_LIST_CACHE_KEY);
		// The cast throws ClassCastException for a collection class that does not implement
		// Serializable.
		cache.put(key, (Serializable) supportingDocumentsList);
	}
	
	public void putSupportingDocuments(String key, Collection<Document> documents) {
		PortalCache<Serializable, Serializable> cache = MultiVMPoolUtil.getPortalCache(SUPPORTING_DOCUMENT_CACHE_KEY);
		cache.put(key, (Serializable) documents);
	}
}
