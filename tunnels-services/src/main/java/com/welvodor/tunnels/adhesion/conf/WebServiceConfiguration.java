/*
 * Declares the OSGi metatype configuration for the adhesion web service client: endpoint address
 * and two timeouts in milliseconds, each optional with a default. Its id matches
 * AdhesionServiceImpl's configurationPid, so edits reach that component's activate.
 */
package com.welvodor.tunnels.adhesion.conf;

import aQute.bnd.annotation.metatype.Meta;

import com.welvodor.tunnels.ws.common.service.common.GenericWebServiceConfiguration;
import com.liferay.portal.configuration.metatype.annotations.ExtendedObjectClassDefinition;

@ExtendedObjectClassDefinition(category = "Web Services")
@Meta.OCD(
		id = "com.welvodor.tunnels.ws.adhesion.service.conf.WebServiceConfiguration", name = "Adhesion Web Service Client")
public interface WebServiceConfiguration extends GenericWebServiceConfiguration {

	/**
	 * AdhesionServiceImpl logs this value after activation.
	 */
	@Meta.AD(deflt = "http://adhesion-service.example:7004/", description = "Please, fill the endpoint (ex: http://192.168.133.248:7003/)", required = false)
	String address();

	/**
	 * Defaults to 10 seconds.
	 */
	@Meta.AD(deflt = "10000", description = "Value in ms", required = false)
	long receiveTimeout();

	/**
	 * Defaults to 5 seconds.
	 */
	@Meta.AD(deflt = "5000", description = "Value in ms", required = false)
	long connectionTimeout();

}
