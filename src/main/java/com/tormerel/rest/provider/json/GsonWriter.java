/*
 * Serializes any response entity to compact JSON with Gson for the "application/gson-json" media
 * type. The outgoing Content-Type is relabelled as plain JSON in UTF-8.
 */
package com.tormerel.rest.provider.json;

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
 * Provide helper methods to write JSON strings from objects with the library
 * GSON.
 *
 *
 */
@Provider
@Produces("application/gson-json")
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
        // -1 tells the runtime that the length is unknown.
        return -1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeTo(T t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType,
            MultivaluedMap<String, Object> httpHeaders, OutputStream entityStream)
            throws IOException {
        Gson gson = new GsonBuilder().create();
        // Map.replace only changes an existing "Content-Type" entry and adds nothing when the key
        // is absent.
        httpHeaders.replace("Content-Type", Arrays.asList("application/json;charset=UTF-8"));
        // Encodes as UTF-8 so the bytes match the charset announced in the header.
        entityStream.write(gson.toJson(t).getBytes("UTF-8"));
    }
}
