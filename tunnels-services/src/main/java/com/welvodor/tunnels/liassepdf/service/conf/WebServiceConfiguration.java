/*
 * Defines the OSGi metatype configuration of the PDF web service client, which adds an endpoint
 * address and two timeouts to the shared web service configuration.
 */
package com.welvodor.tunnels.liassepdf.service.conf;

import aQute.bnd.annotation.metatype.Meta;

import com.welvodor.tunnels.ws.common.service.common.GenericWebServiceConfiguration;
import com.liferay.portal.configuration.metatype.annotations.ExtendedObjectClassDefinition;

@ExtendedObjectClassDefinition(
	category = "Web Services"
)
@Meta.OCD(
	id = "com.welvodor.tunnels.liassepdf.service.conf.WebServiceConfiguration",
	name = "Liasse PDF Web Service Client"
)
public interface WebServiceConfiguration  extends GenericWebServiceConfiguration {

	/**
	 * Optional, so the built-in default endpoint applies when no address is set.
	 */
	@Meta.AD(
		deflt = "http://pdf-service-prod.example:7004/",
		description = "Please, fill the endpoint (ex: http://pdf-service-test.example:7003/)",
		required = false
	)
	public String address();

	/**
	 * Both timeouts are in milliseconds: this one defaults to 10000 (10 s), and the connection
	 * timeout below defaults to 5000 (5 s).
	 */
	@Meta.AD(
		deflt = "10000",
		description = "Value in ms",
		required = false
	)
	public long receiveTimeout();

	@Meta.AD(
		deflt = "5000",
		description = "Value in ms",
		required = false
	)
	public long connectionTimeout();
}
