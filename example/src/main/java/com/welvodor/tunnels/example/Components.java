/*
 * Creates and wires Java objects from component descriptor XML files, much as a Declarative
 * Services runtime would. The constructor only collects descriptors from the Service-Component
 * headers of the manifests on the class path. Nothing is instantiated until get or getAll asks for
 * an interface. activate then creates the implementation and resolves each reference from the
 * given services map or from the first descriptor that provides it. It binds the reference by
 * method or field, calls the activate method, and caches the instance on its Descriptor so later
 * lookups return the same object.
 */
package com.welvodor.tunnels.example;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Does for the example what the portal's OSGi container does (Declarative Services and
 * Configuration Admin): reads the component descriptors that the bundles' Service-Component
 * headers list, creates each component, binds its references (bind method or field), and
 * activates it with the configuration of its configuration pid.
 */
public class Components {

	/**
	 * Kept in discovery order, manifest by manifest and then in header order. provider relies on
	 * that order to pick the first match when several descriptors provide one interface.
	 */
	private final List<Descriptor> descriptors = new ArrayList<>();
	private final Map<String, Object> services;
	private final Map<String, Object> configuration;

	/**
	 * @param configuration the properties every configuration pid gets
	 * @param services      services the portal itself provides, by interface name
	 */
	public Components(Map<String, Object> configuration, Map<String, Object> services) throws Exception {
		this.configuration = configuration;
		this.services = services;
		// getResources returns every manifest the class loader can see, library jars included;
		// those without a Service-Component header add nothing.
		Enumeration<URL> manifests = Components.class.getClassLoader().getResources("META-INF/MANIFEST.MF");
		while (manifests.hasMoreElements()) {
			String header;
			try (InputStream in = manifests.nextElement().openStream()) {
				header = new Manifest(in).getMainAttributes().getValue("Service-Component");
			}
			if (header != null) {
				// The header is a comma-separated list of classpath resource paths, so "a.xml,
				// b.xml" yields two descriptors once each path is trimmed.
				for (String path : header.split(",")) {
					descriptors.add(new Descriptor(path.trim()));
				}
			}
		}
	}

	/** The active component providing type. */
	public <T> T get(Class<T> type) throws Exception {
		return type.cast(activate(provider(type.getName())));
	}

	/** The active components providing type, with their properties. */
	public Map<Object, Map<String, String>> getAll(Class<?> type) throws Exception {
		Map<Object, Map<String, String>> all = new LinkedHashMap<>();
		for (Descriptor descriptor : descriptors) {
			if (descriptor.provides.contains(type.getName())) {
				// Each descriptor holds its own instance, so the keys are distinct and the
				// LinkedHashMap keeps descriptor order.
				all.put(activate(descriptor), descriptor.properties);
			}
		}
		return all;
	}

	private Descriptor provider(String type) {
		return descriptors.stream().filter(d -> d.provides.contains(type)).findFirst()
				.orElseThrow(() -> new IllegalStateException("No component provides " + type));
	}

	private Object activate(Descriptor descriptor) throws Exception {
		// There is one instance per descriptor. It is stored only after its references are bound
		// and activate has run, so an activation that throws leaves nothing cached and the next
		// lookup tries again.
		if (descriptor.instance != null) {
			return descriptor.instance;
		}
		Class<?> type = Class.forName(descriptor.implementation);
		Object instance = type.getDeclaredConstructor().newInstance();
		for (String[] reference : descriptor.references) {
			// Because containsKey is used rather than a null check, a services entry wins even
			// when its value is null. Otherwise the reference is met by recursively activating the
			// first provider, and provider throws IllegalStateException when there is none.
			Object service = services.containsKey(reference[0]) ? services.get(reference[0]) : activate(provider(reference[0]));
			if (reference[1] != null) {
				method(type, reference[1]).invoke(instance, service);
			} else {
				Field field = field(type, reference[2]);
				field.setAccessible(true);
				field.set(instance, service);
			}
		}
		if (descriptor.activate != null) {
			Method activate = method(type, descriptor.activate);
			if (activate.getParameterCount() == 0) {
				activate.invoke(instance);
			} else {
				// A component with a configuration pid gets its own copy of the shared
				// configuration, so changing that map cannot affect another component; without a
				// pid it gets an empty map.
				activate.invoke(instance, descriptor.pid == null ? Collections.emptyMap() : new HashMap<>(configuration));
			}
		}
		descriptor.instance = instance;
		return instance;
	}

	private static Method method(Class<?> type, String name) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			for (Method method : c.getDeclaredMethods()) {
				// Walks from the class up through its superclasses. Bridge methods are skipped so
				// a generic override is not also matched through its erased signature.
				// getDeclaredMethods has no defined order, so same-named methods with zero and one
				// parameter are ambiguous.
				if (method.getName().equals(name) && method.getParameterCount() <= 1 && !method.isBridge()) {
					method.setAccessible(true);
					return method;
				}
			}
		}
		throw new IllegalStateException(type + " has no method " + name);
	}

	private static Field field(Class<?> type, String name) throws NoSuchFieldException {
		// A field declared in a subclass is found before a same-named one in a superclass; the
		// caller makes it accessible.
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.getName().equals(name)) {
					return field;
				}
			}
		}
		throw new NoSuchFieldException(type + "." + name);
	}

	private static final class Descriptor {

		final String implementation;
		final String activate;
		final String pid;
		final List<String> provides;
		final Map<String, String> properties = new HashMap<>();
		/** interface, bind method, field */
		final List<String[]> references = new ArrayList<>();
		Object instance;

		Descriptor(String path) throws Exception {
			try (InputStream in = Components.class.getClassLoader().getResourceAsStream(path)) {
				Element component = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
				implementation = ((Element) component.getElementsByTagName("implementation").item(0)).getAttribute("class");
				activate = component.hasAttribute("activate") ? component.getAttribute("activate") : null;
				pid = component.hasAttribute("configuration-pid") ? component.getAttribute("configuration-pid") : null;
				// getElementsByTagName matches at any depth, so provide elements nested inside
				// another element are found too.
				provides = elements(component, "provide").stream().map(e -> e.getAttribute("interface")).collect(Collectors.toList());
				for (Element property : elements(component, "property")) {
					// A repeated property name keeps its last value.
					properties.put(property.getAttribute("name"), property.getAttribute("value"));
				}
				for (Element reference : elements(component, "reference")) {
					references.add(new String[] {reference.getAttribute("interface"),
						reference.hasAttribute("bind") ? reference.getAttribute("bind") : null, reference.getAttribute("field")});
				}
			} catch (IOException e) {
				// Only I/O failures are wrapped; parser exceptions propagate unchanged through the
				// constructor's throws clause.
				throw new IllegalStateException("Unreadable descriptor " + path, e);
			}
		}

		/**
		 * Copies the live NodeList into a List so callers can stream it and use for-each.
		 */
		private static List<Element> elements(Element parent, String tag) {
			List<Element> elements = new ArrayList<>();
			NodeList nodes = parent.getElementsByTagName(tag);
			for (int i = 0; i < nodes.getLength(); i++) {
				elements.add((Element) nodes.item(i));
			}
			return elements;
		}
	}
}
