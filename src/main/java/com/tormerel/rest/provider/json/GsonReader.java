/*
 * Deserializes JSON request bodies into the requested class with a default Gson instance. The
 * whole stream is first read into a String by convertStreamToString and then parsed. The same
 * parsing is offered for a String through the second readFrom.
 */
package com.tormerel.rest.provider.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.inject.Singleton;
import javax.ws.rs.Consumes;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.Provider;

/**
 * Provide methods to read objects in JSON format with the library
 * GSON.
 *
 *
 */
@Provider
@Consumes({"application/gson-json", "application/json"})
@Singleton
public class GsonReader<T> implements MessageBodyReader<T> {

    // Number of chars read from the stream per loop pass.
    private final static int BUFFER_SIZE = 1024;

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isReadable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // Accepts every type, so the @Consumes list alone limits which bodies reach this reader.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public T readFrom(Class<T> type, Type genericType, Annotation[] annotations, MediaType mediaType,
            MultivaluedMap<String, String> httpHeaders, InputStream entityStream)
            throws IOException {
        Gson gson = new GsonBuilder().create();
        // Only the raw class is passed to Gson; genericType is not consulted.
        return gson.fromJson(convertStreamToString(entityStream), type);
    }

    /**
     * Deserializes a Json-string to an object of the specified class type
     *
     * @param cls class to instantiate
     * @param stringToConvert json String
     * @return T object
     */
    public T readFrom(Class<T> cls, String stringToConvert) {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(stringToConvert, cls);
    }

    // Decodes as UTF-8 whatever charset the request declares. The try-with-resources closes the
    // reader and, through it, the given stream.
    @SuppressWarnings("resource")
    public static String convertStreamToString(InputStream is) throws IOException {
        if (is != null) {
            Writer writer = new StringWriter();
            char[] buffer = new char[BUFFER_SIZE];

            try (Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));) {
                int n;
                // Each pass copies up to BUFFER_SIZE chars. For example, 2500 chars are read as
                // 1024, 1024 and 452, and then -1 ends the loop.
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            }
            return writer.toString();
        } else {
            // A null stream yields an empty string, which Gson parses to null.
            return "";
        }
    }
}
