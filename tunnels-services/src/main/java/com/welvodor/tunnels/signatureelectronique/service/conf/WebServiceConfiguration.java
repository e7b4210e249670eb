/*
 * Metatype configuration for the signature web service client, adding an endpoint and two timeouts
 * to the inherited generic web service settings, shown under the Web Services category.
 */
package com.welvodor.tunnels.signatureelectronique.service.conf;

import aQute.bnd.annotation.metatype.Meta;

import com.welvodor.tunnels.ws.common.service.common.GenericWebServiceConfiguration;
import com.liferay.portal.configuration.metatype.annotations.ExtendedObjectClassDefinition;

@ExtendedObjectClassDefinition(category = "Web Services")
@Meta.OCD(
		id = "com.welvodor.tunnels.electronic.signature.service.conf.WebServiceConfiguration",
		name = "Signature Electronique Web Service Client")
public interface WebServiceConfiguration extends GenericWebServiceConfiguration {

	/**
	 * Optional; when unset, the default endpoint applies.
	 */
	@Meta.AD(deflt = "http://signature-service.example:7004/",
			description = "Please, fill the endpoint (ex: http://192.168.133.248:7003/)", required = false)
	public String address();

	/**
	 * The default 60000 ms gives 60 seconds.
	 */
	@Meta.AD(deflt = "60000", description = "Value in ms", required = false)
	public long receiveTimeout();

	/**
	 * The default 5000 ms gives 5 seconds.
	 */
	@Meta.AD(deflt = "5000", description = "Value in ms", required = false)
	public long connectionTimeout();
}
