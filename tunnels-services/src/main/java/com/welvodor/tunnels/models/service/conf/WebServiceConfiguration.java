/*
 * Declares the OSGi metatype configuration for the Models web service client. It adds an endpoint
 * address, an Accept value and a Content-Type value to the members inherited from
 * GenericWebServiceConfiguration. Each of the three is optional and falls back to its deflt.
 */
package com.welvodor.tunnels.models.service.conf;

import aQute.bnd.annotation.metatype.Meta;

import com.welvodor.tunnels.ws.common.service.common.GenericWebServiceConfiguration;

/**
 * <p>
 * This interface stands for the configuration variables 
 * and defaults for the Models Web Service client
 * </p>
 */
@Meta.OCD(
    id      = "com.welvodor.tunnels.ws.models.conf.WebServiceConfiguration",
    name    = "Welvodor Models Web Service Client"
)

public interface WebServiceConfiguration extends GenericWebServiceConfiguration {

    /**
     * With required set to false, the configuration can be saved without this value, and the deflt
     * is used instead.
     */
    @Meta.AD(
        deflt = "http://models-server.example:7003/",
        description = "Please, fill the endpoint (ex: http://192.168.133.248:7003/)",
        required = false
    )
    String address();
    
    @Meta.AD(
        deflt = "*/*",
        description = "Please,   fill the Content-Type header value (ex: application/json)",
        required = false
    )
    String acceptValue();
    
    @Meta.AD(
        deflt = "*/*; charset=UTF-8",
        description = "Please, fill the Content-Type header value (ex: */*; charset=UTF-8)",
        required = false
    )
    String contentTypeValue();

}
