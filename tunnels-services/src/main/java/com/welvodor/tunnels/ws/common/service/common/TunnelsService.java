package com.welvodor.tunnels.ws.common.service.common;

import aQute.bnd.annotation.metatype.Configurable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;
import com.welvodor.tunnels.ws.common.interceptor.conf.WelvodorRestHeaderInterceptor;
import com.liferay.portal.kernel.log.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.apache.cxf.jaxrs.client.ClientConfiguration;
import org.apache.cxf.jaxrs.client.JAXRSClientFactory;
import org.apache.cxf.jaxrs.client.ResponseExceptionMapper;
import org.apache.cxf.jaxrs.client.WebClient;
import org.apache.cxf.jaxrs.utils.ExceptionUtils;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.cxf.transports.http.configuration.HTTPClientPolicy;

/**
 * 
 * Default service template to be extended to each service markup.
 * 
 *
 */
public abstract class TunnelsService<T extends GenericWebServiceConfiguration, U> {

	protected Class<T> webServiceConfiguration;

	protected T configuration;
	
	protected Class<U> remoteServiceController;

	protected U remoteService;
	
	protected ObjectMapper serviceObjectMapper;

	protected WelvodorRestHeaderInterceptor welvodorRestHeaderInterceptor;
		
	public abstract Log getLogger();
	
	/**
	 * Class objects are passed because type parameters are erased at runtime, and both
	 * configuration proxy and client proxy need them.
	 */
	public TunnelsService(Class<T> wsConfigType, Class<U> remoteServiceType) {
		webServiceConfiguration = wsConfigType;
		remoteServiceController = remoteServiceType;
	}

	/**
	 * The interceptor must be set before activate runs, since activate calls setSpecificHeader on
	 * it.
	 */
	protected abstract void setRestHeaderInterceptor(WelvodorRestHeaderInterceptor restHeaderInterceptor);

	protected void activate(Map<String, Object> config) {
		
		// Let's create the Object Mapper used by the service
		serviceObjectMapper = new ObjectMapper();
		// An unknown enum value maps to the constant marked @JsonEnumDefaultValue.
		serviceObjectMapper.enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE);
		// Null fields are left out of request bodies.
		serviceObjectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		
		// Let's declare it as a class provider for the service
		JacksonJsonProvider provider = new JacksonJsonProvider(serviceObjectMapper);

		// Extra fields in responses are ignored.
		provider.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		
		List<Object> providers = new ArrayList<Object>();
		providers.add(provider);
		// An error response keeps its body once the call ends, so CommonServiceUtil can read the
		// remote Error from the WebApplicationException.
		providers.add(new ResponseExceptionMapper<WebApplicationException>() {
			@Override
			public WebApplicationException fromResponse(Response response) {
				response.bufferEntity();
				return ExceptionUtils.toWebApplicationException(response);
			}
		});
		
		// Retrieve config parameter
		configuration = Configurable.createConfigurable(webServiceConfiguration, config);
		
		String address = configuration.address();
		
		// The JAXRSClient factory will create a dynamic proxy for the service we configured
		remoteService = JAXRSClientFactory.create(address, remoteServiceController, providers);
		
		// Let's configure the service
		ClientConfiguration clientConfiguration = WebClient.getConfig(remoteService);
		// The cast holds only for an HTTP transport.
		HTTPConduit conduit = (HTTPConduit) clientConfiguration.getConduit();
		HTTPClientPolicy clientPolicy = conduit.getClient();
		clientPolicy.setConnectionTimeout(configuration.connectionTimeout());
		clientPolicy.setReceiveTimeout(configuration.receiveTimeout());
		
		// Headers are keyed by the remote interface's simple name; the interceptor looks them up
		// by endpoint local name, so the two must match.
		welvodorRestHeaderInterceptor.setSpecificHeader(
				remoteServiceController.getSimpleName(), configuration.acceptName(), configuration.acceptValue());
		welvodorRestHeaderInterceptor.setSpecificHeader(
				remoteServiceController.getSimpleName(), configuration.contentTypeName(), configuration.contentTypeValue());

		// The injected interceptor adds the configured HTTP headers
		clientConfiguration.getOutInterceptors().add(welvodorRestHeaderInterceptor);
	
	}

	public void setWelvodorRestHeaderInterceptor(WelvodorRestHeaderInterceptor welvodorRestHeaderInterceptor) {
		this.welvodorRestHeaderInterceptor = welvodorRestHeaderInterceptor;
	}

}
