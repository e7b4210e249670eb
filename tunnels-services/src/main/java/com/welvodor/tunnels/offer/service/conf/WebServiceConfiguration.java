/*
 * Declares the OSGi metatype settings for the offer web service client: the endpoint address plus
 * receive and connection timeouts, on top of those from GenericWebServiceConfiguration.
 */
package com.welvodor.tunnels.offer.service.conf;

import aQute.bnd.annotation.metatype.Meta;

import com.welvodor.tunnels.ws.common.service.common.GenericWebServiceConfiguration;
import com.liferay.portal.configuration.metatype.annotations.ExtendedObjectClassDefinition;

/**
 * The OCD id equals the configurationPid of OfferServiceImpl, which ties these values to that
 * component.
 */
@ExtendedObjectClassDefinition(category = "Web Services")
@Meta.OCD(id = "com.welvodor.tunnels.ws.offer.conf.WebServiceConfiguration", name = "Welvodor Offer Web Service Client")
public interface WebServiceConfiguration extends GenericWebServiceConfiguration {

    @Meta.AD(deflt="http://offer-server.example:7003/", description="Please, fill the endpoint (ex: http://192.168.133.248:7003/)", required = false)
    public String address();


    /**
     * The default of 10000 ms is ten seconds, and the connection default below is five.
     */
    @Meta.AD(deflt="10000", description="Value in ms", required = false)
    public long receiveTimeout();

    @Meta.AD(deflt="5000", description="Value in ms", required = false)
    public long connectionTimeout();

}
