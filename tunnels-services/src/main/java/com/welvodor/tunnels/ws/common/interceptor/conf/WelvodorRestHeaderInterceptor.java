/*
 * Adds HTTP headers to CXF messages in the "post-logical" phase, drawn from two maps. The common
 * map is rebuilt from the OSGi configuration each time the component is activated or modified. The
 * per-endpoint map is filled through setSpecificHeader and read by the local part of the
 * endpoint's name. handleMessage writes the common headers first and the endpoint's headers
 * second, so an endpoint header with the same name wins.
 */
package com.welvodor.tunnels.ws.common.interceptor.conf;

import aQute.bnd.annotation.metatype.Configurable;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.ws.rs.container.PreMatching;

import org.apache.cxf.endpoint.Endpoint;
import org.apache.cxf.message.Exchange;
import org.apache.cxf.message.Message;
import org.apache.cxf.phase.AbstractPhaseInterceptor;
import org.osgi.service.component.annotations.Activate;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Modified;

@PreMatching
@Component(
        immediate = true,
        property = {},
        service= WelvodorRestHeaderInterceptor.class,
        configurationPid = "com.welvodor.tunnels.ws.common.interceptor.conf.InterceptorConfiguration"
)
public class WelvodorRestHeaderInterceptor extends AbstractPhaseInterceptor<Message> {
 
    // Replaced on every activation or modification; volatile so other threads see the latest
    // proxy.
    private volatile InterceptorConfiguration configuration;
    
    // Header name to value, applied to every outgoing message whatever the endpoint. Concurrent
    // maps, as clients' threads read them while services activate and write them.
    private Map<String, String> commonHeaders = new ConcurrentHashMap<>();
    // Endpoint name to its own header map; activate never clears it, so entries outlive a
    // configuration change.
    private Map<String, Map<String, String>> specificHeaders = new ConcurrentHashMap<String, Map<String, String>>();
    
	public WelvodorRestHeaderInterceptor() {
        // Places this interceptor in the CXF phase named "post-logical".
        super("post-logical");
    }
    
	@Activate
	@Modified
    private void activate(Map<String, Object> properties) {

        // Builds a typed proxy over the raw component properties.
        configuration = Configurable
                .createConfigurable(
                		InterceptorConfiguration.class, properties);

        // A modified configuration replaces the headers, so a renamed header is no longer sent.
        commonHeaders.clear();
        // Keys come from configuration, so equal names collapse: if codeApplicationName and
        // typeApplicationName are both "X", only typeApplicationValue is sent as "X".
        commonHeaders.put(configuration.codeApplicationName(), configuration.codeApplicationValue());
        commonHeaders.put(configuration.mutuelleGestionName(), configuration.mutuelleGestionValue());
        commonHeaders.put(configuration.typeApplicationName(), configuration.typeApplicationValue());
    }
 
    public void handleMessage(Message msg) {
        // Access to the headers HTTP message headers
        Map<String, List> messageHeaders = (Map<String, List>) msg.get(Message.PROTOCOL_HEADERS);
        
        // Sets the required common headers
		for (Map.Entry<String, String> header : commonHeaders.entrySet()) {
        	// A singleton list replaces any value the header already had instead of adding to it.
        	messageHeaders.put(header.getKey(), Collections.singletonList(header.getValue()));
        }
		
		// Let's configure specific headers for current WS
		Exchange exchange = msg.getExchange();
		Endpoint ep = exchange.get(Endpoint.class);
		// This local part is the key looked up in specificHeaders, so callers of setSpecificHeader
		// must pass the same name.
		String wsName = ep.getEndpointInfo().getName().getLocalPart();
		
		// Sets the specific headers for current WS
        for (Map.Entry<String, String> header : specificHeaders.get(wsName).entrySet()) {
        	// Runs after the common loop, so a same-named common header is overwritten here.
        	messageHeaders.put(header.getKey(), Collections.singletonList(header.getValue()));
        }
        
        msg.put(Message.PROTOCOL_HEADERS, messageHeaders);
    }

	// Returns the live map, so changes through it reach the headers sent.
	public Map<String, String> getHeaders() {
		return commonHeaders;
	}

	// Such a header lasts only until the next activate, which clears the map.
	public void setHeader(String headerName, String headerValue) {
		commonHeaders.put(headerName, headerValue);
	}

	public Map<String, Map<String, String>> getSpecificHeaders() {
		return specificHeaders;
	}

	// A second call for the same wsUri adds to its existing map, and a repeated header name
	// replaces the earlier value.
	public void setSpecificHeader(String wsUri, String headerName, String headerValue) {
		if (specificHeaders.get(wsUri) == null || specificHeaders.get(wsUri).isEmpty()) {
			specificHeaders.put(wsUri, new ConcurrentHashMap<String, String>());
		}
		specificHeaders.get(wsUri).put(headerName, headerValue);
	}
	
}
