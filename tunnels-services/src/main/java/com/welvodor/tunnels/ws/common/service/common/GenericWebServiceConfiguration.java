/*
 * Declares the settings each remote web service client reads through a Configurable proxy: its
 * address, connection and receive timeouts in milliseconds, and the names and values of its
 * Content-Type and accept headers. Optional attributes fall back to their declared defaults.
 */
package com.welvodor.tunnels.ws.common.service.common;

import aQute.bnd.annotation.metatype.Meta;

import com.liferay.portal.configuration.metatype.annotations.ExtendedObjectClassDefinition;

/**
 * 
 * Generic service configuration. Each service configuration should inherit from this interface.
 * 
 *
 */
@ExtendedObjectClassDefinition(
	category = "Web Services"
)
public interface GenericWebServiceConfiguration {
	
	/**
	 * Base address the client is built for; unlike the rest it declares no default.
	 */
	public String address();
	
    /**
     * Default 10000 ms, so a reply is awaited up to ten seconds.
     */
    @Meta.AD(
        required = false, deflt="10000", description = "Value in ms"
    )
    public long receiveTimeout();

    @Meta.AD(
        required = false, deflt="5000", description = "Value in ms"
    )
    public long connectionTimeout();
    
    /**
     * Names the header, so a different header can carry the value below.
     */
    @Meta.AD(
            required = false, deflt="Content-Type", description = "Please, fill the Content-Type header"
    )
    public String contentTypeName();
    
    @Meta.AD(
            required = false, deflt="application/json; charset=UTF-8", description = "Please, fill the Content-Type header value (ex: */*; charset=UTF-8)"
    )
    public String contentTypeValue();

    @Meta.AD(
            required = false, deflt="accept", description = "Please, fill the accept header"
    )
    public String acceptName();
    
    @Meta.AD(
            required = false, deflt="application/json", description = "Please, fill the Content-Type header value (ex: application/json)"
    )
    public String acceptValue();
	
}
