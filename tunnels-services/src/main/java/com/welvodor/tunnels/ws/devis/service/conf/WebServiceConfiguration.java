/*
 * Declares the OSGi metatype configuration for the devis web service client, adding an endpoint
 * address and two millisecond timeouts to the inherited generic settings. Its id matches the
 * configurationPid of the client component.
 */
package com.welvodor.tunnels.ws.devis.service.conf;

import aQute.bnd.annotation.metatype.Meta;

import com.welvodor.tunnels.ws.common.service.common.GenericWebServiceConfiguration;
import com.liferay.portal.configuration.metatype.annotations.ExtendedObjectClassDefinition;

/**
 * Specific web service client configuration
 */
@ExtendedObjectClassDefinition(category = "Web Services")
@Meta.OCD(id = "com.welvodor.tunnels.ws.devis.conf.WebServiceConfiguration", name="Welvodor Devis Web Service Client")
public interface WebServiceConfiguration extends GenericWebServiceConfiguration {

    /**
     * Not required, so the default endpoint applies when no address is set.
     */
    @Meta.AD(deflt="http://devis-server.example:7003/", description = "Please, fill the endpoint (ex: http://192.168.133.248:7003/)", required = false)
    public String address();

    @Meta.AD(deflt="10000", description = "Value in ms", required = false)
    public long receiveTimeout();

    /**
     * Also in milliseconds.
     */
    @Meta.AD(deflt="5000", description = "Value in ms", required = false)
    public long connectionTimeout();

}
