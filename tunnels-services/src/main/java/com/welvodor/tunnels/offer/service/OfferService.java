/*
 * Declares the lookup of an offer, returned as a string, from a prospect's needs, failing with
 * OfferServiceException.
 */
package com.welvodor.tunnels.offer.service;

import com.welvodor.tunnels.offer.service.exception.OfferServiceException;
import com.welvodor.tunnels.offer.service.model.ProspectNeeds;

public interface OfferService {
	
	String fetchOfferByNeeds(ProspectNeeds needs) throws OfferServiceException;
	

}
