/*
 * Declares the OSGi metatype configuration that WelvodorRestHeaderInterceptor turns into a typed
 * proxy in activate, on first start and on each change. Three name/value attribute pairs each
 * become one entry in its common header map, sent on every outgoing request.
 */
package com.welvodor.tunnels.ws.common.interceptor.conf;

import aQute.bnd.annotation.metatype.Meta;

import com.liferay.portal.configuration.metatype.annotations.ExtendedObjectClassDefinition;

/**
 * Company scope lets each portal company hold its own header values.
 */
@ExtendedObjectClassDefinition(
    category = "Web Services",
    scope = ExtendedObjectClassDefinition.Scope.COMPANY
)
@Meta.OCD(
    id = "com.welvodor.tunnels.ws.common.interceptor.conf.InterceptorConfiguration",
	name = "Header Intercepteur Web Services"
)
public interface InterceptorConfiguration {
	 
    /**
     * Each header is a name/value pair; with the defaults WelvodorRestHeaderInterceptor sends
     * "codeApplication: webITE", "mutuelleGestion: ITE" and "typeApplication: WEB" on every
     * outgoing request.
     */
    @Meta.AD(
        required = false, deflt="codeApplication", description = "Please, fill the codeApplication header name (ex: codeApplication)"
    )
    public String codeApplicationName();
    
    /**
     * activate puts this value under the header name from codeApplicationName, so the two
     * attributes work only as a pair.
     */
    @Meta.AD(
        required = false, deflt="webITE", description = "Please, fill the codeApplication header value (ex: webITE)"
    )
    public String codeApplicationValue();
    
    /**
     * Header names are map keys in the interceptor, so two equal names collapse into one header.
     */
    @Meta.AD(
        required = false, deflt="mutuelleGestion", description = "Please, fill the mutuelleGestion header name (ex: mutuelleGestion)"
    )
    public String mutuelleGestionName();
    
    /**
     * If mutuelleGestionName equals codeApplicationName, this value replaces codeApplicationValue,
     * because activate puts the pairs in order.
     */
    @Meta.AD(
        required = false, deflt="ITE", description = "Please, fill the mutuelleGestion header value (ex: ITE)"
    )
    public String mutuelleGestionValue();
    
    /**
     * A name shared with either earlier name makes typeApplicationValue win, being put last.
     */
    @Meta.AD(
        required = false, deflt="typeApplication", description = "Please, fill the typeApplication header name (ex: typeApplication)"
    )
    public String typeApplicationName();
    
    @Meta.AD(
        required = false, deflt="WEB", description = "Please, fill the typeApplication header value (ex: WEB)"
    )
    public String typeApplicationValue();
    
    /**
     * A single value, not one half of a name/value pair like the attributes above.
     */
    @Meta.AD(
        required = false, deflt="http://si.company.example/metadata/objets/v1", description = "Please, fill the qname header value (ex: http://si.company.example/metadata/objets/v1)"
    )
    public String qname();
    
}
