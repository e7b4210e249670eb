/*
 * Declares the OSGi metatype configuration for the direct pricing web service client: the endpoint
 * address and two timeouts in milliseconds, added to the generic web service settings. Its id
 * equals the implementation component's configurationPid, so values saved under this id reach that
 * component.
 */
package com.welvodor.tunnels.direct.pricing.service.conf;

import aQute.bnd.annotation.metatype.Meta;

import com.welvodor.tunnels.ws.common.service.common.GenericWebServiceConfiguration;
import com.liferay.portal.configuration.metatype.annotations.ExtendedObjectClassDefinition;

@ExtendedObjectClassDefinition(category = "Web Services")
@Meta.OCD(id = "com.welvodor.tunnels.ws.direct.pricing.conf.WebServiceConfiguration", name = "Welvodor Direct Pricing Web Service Client")
public interface WebServiceConfiguration extends GenericWebServiceConfiguration {
	/**
	 * Since required is false, an unset address falls back to the default shown here.
	 */
	@Meta.AD(deflt = "http://pricing-server.example:7003/", description = "Please, fill the endpoint (ex: http://192.168.133.248:7003/)", required = false)
	String address();

	@Meta.AD(deflt = "10000", description = "Value in ms", required = false)
	long receiveTimeout();

	@Meta.AD(deflt = "5000", description = "Value in ms", required = false)
	long connectionTimeout();
}
