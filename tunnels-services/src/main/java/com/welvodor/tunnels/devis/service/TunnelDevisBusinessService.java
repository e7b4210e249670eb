/*
 * Business operations of the quote tunnel, currently only saving the data of its first step.
 */
package com.welvodor.tunnels.devis.service;

import com.welvodor.tunnels.devis.exception.TunnelDevisException;
import com.welvodor.tunnels.devis.model.DevisFirstStepFO;

/**
 * Business operations of the quote tunnel.
 */
public interface TunnelDevisBusinessService {

	/**
	 * Failures reach the caller as the checked TunnelDevisException.
	 */
	void saveTunnelDevisFirstStep(DevisFirstStepFO devisFirstStepFO) throws TunnelDevisException;
}
