/*
 * Serializes any response entity to indented, human-readable JSON with Gson for the
 * "application/pjson" media type. The Content-Type is then set to plain UTF-8 JSON, so clients see
 * ordinary JSON.
 */
package com.tormerel.rest.provider.pjson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Arrays;

import javax.inject.Singleton;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyWriter;
import javax.ws.rs.ext.Provider;

/**
 * Provide helper methods to write pretty JSON strings from objects with the library
 * GSON.
 *
 *
 */
@Provider
@Produces("application/pjson")
@Singleton
public class GsonWriter<T> implements MessageBodyWriter<T> {

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isWriteable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getSize(T t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // -1 leaves the content length to be determined by the runtime.
        return -1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeTo(T t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType,
            MultivaluedMap<String, Object> httpHeaders, OutputStream entityStream)
            throws IOException {
        // Pretty printing adds line breaks and indentation, and is the only difference from the
        // compact writer.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        // Replaces the header only if a "Content-Type" entry already exists.
        httpHeaders.replace("Content-Type", Arrays.asList("application/json;charset=UTF-8"));
        entityStream.write(gson.toJson(t).getBytes("UTF-8"));
    }

}
