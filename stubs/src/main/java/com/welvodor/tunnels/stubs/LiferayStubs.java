package com.welvodor.tunnels.stubs;

import com.liferay.portal.kernel.cache.MultiVMPool;
import com.liferay.portal.kernel.cache.PortalCache;
import com.liferay.portal.kernel.cache.PortalCacheManager;
import com.liferay.portal.kernel.portlet.LiferayPortletRequest;
import com.liferay.portal.kernel.util.Portal;
import com.liferay.portal.kernel.util.PortalUtil;
import com.liferay.portal.kernel.util.Props;
import com.liferay.portal.kernel.util.PropsUtil;
import com.liferay.portal.kernel.util.WebKeys;
import com.liferay.registry.BasicRegistryImpl;
import com.liferay.registry.Registry;
import com.liferay.registry.RegistryUtil;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.portlet.PortletRequest;

/**
 * STAND-IN for what the Liferay portal serves to the static helpers of the real portal-kernel jar:
 * empty portal properties (every key at its default), a Portal that maps a portlet request to the servlet request stored in its HTTP_SERVLET_REQUEST
 * attribute and names its portlet by its PORTLET_ID attribute, and a map-backed MultiVMPool with its MULTI_VM_PORTAL_CACHE_MANAGER PortalCacheManager,
 * registered through the registry api's BasicRegistryImpl. Only the methods the project reaches do
 * something; the others answer null, false or 0.
 */
public final class LiferayStubs {

	public static final String MULTI_VM_PORTAL_CACHE_MANAGER = "MULTI_VM_PORTAL_CACHE_MANAGER";

	/** Attribute of a portlet request holding its servlet request. */
	public static final String HTTP_SERVLET_REQUEST = "HTTP_SERVLET_REQUEST";

	private static boolean installed;

	private LiferayStubs() {
	}

	/** Registers the stand-ins once; later calls do nothing. */
	public static synchronized void install() {
		if (installed) {
			return;
		}
		installed = true;
		Registry registry = new BasicRegistryImpl();
		RegistryUtil.setRegistry(registry);

		PortalCacheManager<?, ?> portalCacheManager = portalCacheManager(MULTI_VM_PORTAL_CACHE_MANAGER);
		registry.registerService(PortalCacheManager.class, portalCacheManager,
				Collections.singletonMap(PortalCacheManager.PORTAL_CACHE_MANAGER_NAME, MULTI_VM_PORTAL_CACHE_MANAGER));
		registry.registerService(MultiVMPool.class, proxy(MultiVMPool.class, (method, args) -> {
			switch (method) {
				case "getPortalCache": return portalCacheManager.getPortalCache((String) args[0]);
				case "getPortalCacheManager": return portalCacheManager;
				case "removePortalCache": portalCacheManager.removePortalCache((String) args[0]); return null;
				case "clear": portalCacheManager.clearAll(); return null;
				default: return null;
			}
		}));

		// Every Props call answers null here, whereas the portal's Props returns the configured
		// portal property values.
		PropsUtil.setProps(proxy(Props.class, (method, args) -> null));
		new PortalUtil().setPortal(proxy(Portal.class, (method, args) -> {
			switch (method) {
				case "getHttpServletRequest": return ((PortletRequest) args[0]).getAttribute(HTTP_SERVLET_REQUEST);
				// The request is returned as given, whereas the portal's getOriginalServletRequest
				// unwraps servlet request wrappers down to the original request.
				case "getOriginalServletRequest": return args[0];
				case "getPortletId": return ((PortletRequest) args[0]).getAttribute(WebKeys.PORTLET_ID);
				case "getLiferayPortletRequest": return proxy(LiferayPortletRequest.class, (name, none) ->
						"getPortletName".equals(name) ? ((PortletRequest) args[0]).getAttribute(WebKeys.PORTLET_ID) : null);
				default: return null;
			}
		}));
	}

	private static PortalCacheManager<?, ?> portalCacheManager(String name) {
		Map<String, PortalCache<?, ?>> caches = new ConcurrentHashMap<>();
		return proxy(PortalCacheManager.class, (method, args) -> {
			switch (method) {
				case "getPortalCache": return caches.computeIfAbsent((String) args[0], LiferayStubs::portalCache);
				case "fetchPortalCache": return caches.get(args[0]);
				case "removePortalCache": caches.remove(args[0]); return null;
				case "clearAll": caches.values().forEach(PortalCache::removeAll); return null;
				case "getPortalCacheManagerName": return name;
				default: return null;
			}
		});
	}

	private static PortalCache<?, ?> portalCache(String name) {
		Map<Object, Object> entries = new ConcurrentHashMap<>();
		return proxy(PortalCache.class, (method, args) -> {
			switch (method) {
				case "get": return entries.get(args[0]);
				case "put": entries.put(args[0], args[1]); return null;
				case "remove": entries.remove(args[0]); return null;
				case "removeAll": entries.clear(); return null;
				case "getKeys": return new ArrayList<>(entries.keySet());
				case "getPortalCacheName": return name;
				default: return null;
			}
		});
	}

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, Answer answer) {
		return (T) Proxy.newProxyInstance(LiferayStubs.class.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			if (method.getDeclaringClass() == Object.class) {
				return "toString".equals(method.getName()) ? type.getSimpleName() + " stand-in"
						: "equals".equals(method.getName()) ? proxy == args[0] : System.identityHashCode(proxy);
			}
			Object result = answer.answer(method.getName(), args);
			if (result == null && method.getReturnType().isPrimitive() && method.getReturnType() != void.class) {
				return method.getReturnType() == boolean.class ? Boolean.FALSE : method.getReturnType() == long.class ? (Object) 0L : (Object) 0;
			}
			return result;
		});
	}

	private interface Answer {
		Object answer(String method, Object[] args);
	}
}
