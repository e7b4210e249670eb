/*
 * Declares the optional OSGi metatype configuration, filed under the "Web Services" category, that
 * gives the Prospect web service client its endpoint address and two timeouts, on top of the
 * shared generic web service settings.
 */
package com.welvodor.tunnels.prospect.service.conf;

import aQute.bnd.annotation.metatype.Meta;

import com.welvodor.tunnels.ws.common.service.common.GenericWebServiceConfiguration;
import com.liferay.portal.configuration.metatype.annotations.ExtendedObjectClassDefinition;

@ExtendedObjectClassDefinition(category = "Web Services")
@Meta.OCD(id = "com.welvodor.tunnels.ws.prospect.conf.WebServiceConfiguration", name = "Welvodor Prospect Web Service Client")
public interface WebServiceConfiguration extends GenericWebServiceConfiguration {

    /**
     * Optional, so the declared default endpoint applies when no value is configured.
     */
    @Meta.AD(
            deflt = "http://prospect-ws.example:7003/",
            description = "Please, fill the endpoint (ex: http://192.168.133.248:7003/)",
            required = false
    )
    String address();

    /**
     * Metatype converts the string default to a long, giving 10000 ms, which is ten seconds.
     */
    @Meta.AD(
            deflt = "10000",
            description = "Value in ms",
            required = false
    )
    long receiveTimeout();

    @Meta.AD(
            deflt = "5000",
            description = "Value in ms",
            required = false
    )
    long connectionTimeout();

}
