/*
 * JAX-RS provider that returns a UrlEncodingParamConverter for resource parameters of type
 * Url_Encoding_List. For other types it returns null, which tells the runtime to look for a
 * different converter.
 */
package com.tormerel.rest.api.webauthor.services;

import com.tormerel.core.config.project.Url_Encoding_List;
import com.tormerel.rest.api.webauthor.services.ogc.wfs.resource.UrlEncodingParamConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.ws.rs.ext.ParamConverter;
import javax.ws.rs.ext.ParamConverterProvider;
import javax.ws.rs.ext.Provider;

@Provider
public class WebAuthorParamConverterProvider implements ParamConverterProvider {

    @SuppressWarnings("unchecked")
    @Override
    public <T> ParamConverter<T> getConverter(final Class<T> clazz, final Type type, final Annotation[] annotations) {
        // isAssignableFrom also matches a requested type that is a supertype of Url_Encoding_List,
        // such as Object, so those parameters get this converter as well.
        if (clazz.isAssignableFrom(Url_Encoding_List.class)) {
            return (ParamConverter<T>) new UrlEncodingParamConverter();
        }

        return null;
    }
}
