/*
 * Reads and writes JSON request and response bodies through one Gson instance per handler, built
 * on first use. Both directions accept every type and use UTF-8. When the generic type differs
 * from the raw class, it is passed to Gson so that parameterized types keep their element types.
 * Only fields marked with Gson's Expose annotation are read or written, output is pretty-printed,
 * and RestResourceCollectionOk is written by its own serializer.
 */
package com.tormerel.rest.api.clientjs.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.inject.Singleton;
import com.tormerel.rest.api.clientjs.resource.RestResourceCollectionOk;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.ws.rs.Consumes;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.MessageBodyWriter;
import javax.ws.rs.ext.Provider;

/**
 * GsonMessageBodyHandler
 * 
 */
@Singleton
@Provider
@Produces({
	MediaType.APPLICATION_JSON
})
@Consumes({
	MediaType.APPLICATION_JSON
})
public class GsonMessageBodyHandler implements MessageBodyReader<Object>, MessageBodyWriter<Object> {
	private static final String ENCODING = "UTF-8";
	private Gson gson;

	/**
	 * Lazy member init
	 */
	private Gson getGson() {
		if (this.gson == null) {
			final GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.registerTypeAdapter(RestResourceCollectionOk.class, new RestResourceCollectionSerializer());
			// With excludeFieldsWithoutExposeAnnotation, a field without @Expose is dropped on
			// write and left at its default on read, without any error.
			this.gson = gsonBuilder.excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create();
		}

		return this.gson;
	}

	/*
	 * MessageBodyReader<T>
	 */
	@Override
	public boolean isReadable(final Class<?> type, final Type genericType, final Annotation[] annotations, final MediaType mediaType) {
		// Returning true offers this reader every JSON body, whatever the target class.
		return true;
	}

	@Override
	public Object readFrom(final Class<Object> type, final Type genericType, final Annotation[] annotations, final MediaType mediaType, final MultivaluedMap<String, String> httpHeaders, final InputStream entityStream) throws IOException {
		try (InputStreamReader streamReader = new InputStreamReader(entityStream, GsonMessageBodyHandler.ENCODING)) {
			// For example, for a List<Foo> parameter, type is List.class and genericType is
			// List<Foo>. genericType is chosen, so Gson builds Foo elements instead of plain maps.
			final Type jsonType = (type.equals(genericType)) ? type : genericType;
			return this.getGson().fromJson(streamReader, jsonType);
		}
	}

	/*
	 * MessageBodyWriter<T>
	 */
	@Override
	public boolean isWriteable(final Class<?> type, final Type genericType, final Annotation[] annotations, final MediaType mediaType) {
		return true;
	}

	@Override
	public long getSize(final Object object, final Class<?> type, final Type genericType, final Annotation[] annotations, final MediaType mediaType) {
		// Returning -1 tells JAX-RS that the body length is unknown in advance.
		return -1;
	}

	@Override
	public void writeTo(final Object object, final Class<?> type, final Type genericType, final Annotation[] annotations, final MediaType mediaType, final MultivaluedMap<String, Object> httpHeaders, final OutputStream entityStream) throws IOException {
		// Closing the writer in try-with-resources flushes the buffered characters and also closes
		// the entity stream.
		try (OutputStreamWriter streamWriter = new OutputStreamWriter(entityStream, GsonMessageBodyHandler.ENCODING)) {
			final Type jsonType = (type.equals(genericType)) ? type : genericType;
			this.getGson().toJson(object, jsonType, streamWriter);
		}
	}
}
