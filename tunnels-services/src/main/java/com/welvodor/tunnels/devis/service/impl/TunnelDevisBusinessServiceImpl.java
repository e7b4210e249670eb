/*
 * Stores the devis tunnel's first-step form object in the multi-VM cache held by the injected
 * TunnelDevisCache, under the same fixed key its getter reads, so a later getDevisFirstStepFO call
 * returns the latest saved object.
 */
package com.welvodor.tunnels.devis.service.impl;

import com.welvodor.tunnels.devis.exception.TunnelDevisException;
import com.welvodor.tunnels.devis.model.DevisFirstStepFO;
import com.welvodor.tunnels.devis.service.TunnelDevisBusinessService;
import com.welvodor.tunnels.devis.service.cache.TunnelDevisCache;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

/**
 * immediate = true activates this component when its bundle starts rather than on first lookup;
 * callers obtain it through the TunnelDevisBusinessService interface.
 */
@Component(immediate = true, service = TunnelDevisBusinessService.class)
public class TunnelDevisBusinessServiceImpl implements TunnelDevisBusinessService {

	private static final Log LOGGER = LogFactoryUtil.getLog(TunnelDevisBusinessServiceImpl.class);

	/**
	 * The OSGi runtime injects this before the component activates, so it is set whenever
	 * saveTunnelDevisFirstStep runs.
	 */
	@Reference
	private TunnelDevisCache tunnelDevisCache;

	@Override
	public void saveTunnelDevisFirstStep(DevisFirstStepFO devisFirstStepFO) throws TunnelDevisException {
		// The key is constant, so each save replaces the previous entry instead of adding one.
		tunnelDevisCache.saveDevisFirstStepFO(TunnelDevisCache.FIRST_STEP_FO_CACHE, devisFirstStepFO);
	}
}
