/*
 * Stores and reads a DevisFirstStepFO in a shared portal cache, fetched once per instance from the
 * multi-VM cache manager; save writes under any caller key, while get reads one fixed key.
 */
package com.welvodor.tunnels.devis.service.cache;

import com.welvodor.tunnels.devis.model.DevisFirstStepFO;
import com.liferay.portal.kernel.cache.PortalCache;
import com.liferay.portal.kernel.cache.PortalCacheHelperUtil;

import java.io.Serializable;

import org.osgi.service.component.annotations.Component;

@Component(service = TunnelDevisCache.class)
public class TunnelDevisCache {

	private final static String TUNNEL_DEVIS_CACHE = "TunnelDevisCache";

	public final static String FIRST_STEP_FO_CACHE = "FirstStepFOCache";

	/**
	 * Field initialiser, so the cache is looked up when the component is built.
	 */
	PortalCache<Serializable, Serializable> cache = PortalCacheHelperUtil
			.getPortalCache("MULTI_VM_PORTAL_CACHE_MANAGER", TUNNEL_DEVIS_CACHE);

	public DevisFirstStepFO getDevisFirstStepFO() {
		// Returns null when nothing is stored under this key; a value saved under another key is
		// not seen here.
		return (DevisFirstStepFO) cache.get(FIRST_STEP_FO_CACHE);
	}

	public DevisFirstStepFO saveDevisFirstStepFO(String cle, DevisFirstStepFO devisFirstStepFO) {
		// Returns its argument unchanged for chaining.
		cache.put(cle, devisFirstStepFO);
		return devisFirstStepFO;
	}

}
