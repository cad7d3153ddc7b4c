/*
 * Renders an HtmlResponseWrapper as HTML by marshalling it with JAXB straight to the response
 * stream. Each write creates a new JAXB context and marshaller and leaves out the XML declaration.
 * The nested escape handler copies character data unchanged, so markup held in the content string
 * reaches the client as markup.
 */
package com.tormerel.rest.api.clientjs.html;

import com.google.inject.Singleton;
import com.tormerel.core.util.ThrowableUtil;
import com.sun.xml.bind.marshaller.CharacterEscapeHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyWriter;
import javax.ws.rs.ext.Provider;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/**
 * HtmlMessageBodyHandler of an {@link HtmlResponseWrapper}
 * 
 */
@Singleton
@Provider
@Produces(MediaType.TEXT_HTML)
public class HtmlMessageBodyHandler implements MessageBodyWriter<HtmlResponseWrapper> {

	public HtmlMessageBodyHandler() {
	}

	@Override
	public boolean isWriteable(final Class<?> type, final Type genericType, final Annotation[] annotations, final MediaType mediaType) {
		return true;
	}

	@Override
	public long getSize(final HtmlResponseWrapper t, final Class<?> type, final Type genericType, final Annotation[] annotations, final MediaType mediaType) {
		return -1;
	}

	@Override
	public void writeTo(final HtmlResponseWrapper directoryResponseResource, final Class<?> type, final Type genericType, final Annotation[] annotations, final MediaType mediaType, final MultivaluedMap<String, Object> httpHeaders, final OutputStream entityStream) throws IOException {
		try {
			// A context and marshaller are built for every call and none is kept in this singleton
			// between requests.
			final JAXBContext context = JAXBContext.newInstance(HtmlResponseWrapper.class);
			final Marshaller marshaller = context.createMarshaller();

			// JAXB_FRAGMENT suppresses the XML declaration, so the output begins at the html
			// element.
			marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
			marshaller.setProperty(Marshaller.JAXB_ENCODING, "US-ASCII");
			// This property name belongs to the JAXB reference implementation's marshaller. The
			// handler set here replaces its default escaping, which lets HTML in the body content
			// pass through unescaped.
			marshaller.setProperty("com.sun.xml.bind.characterEscapeHandler", new JaxbCharacterEscapeHandler());

			marshaller.marshal(directoryResponseResource, entityStream);
		} catch (JAXBException e) {
			// JAXB failures leave this method as whatever ThrowableUtil.wrap returns, not as a
			// JAXBException.
			throw ThrowableUtil.wrap("Error serializing a XHTML Wrapper to the Output Stream", e);
		}
	}

	/*
	 * Writes character data as is, without any escaping
	 */
	protected static class JaxbCharacterEscapeHandler implements CharacterEscapeHandler {
		@Override
		public void escape(final char[] buffer, final int start, final int length, final boolean attribute, final Writer writer) throws IOException {
			// Writes exactly length characters starting at start and ignores the attribute flag,
			// so attribute values get the same unchanged copy.
			for (int i = start; i < start + length; i++) {
				writer.write(buffer[i]);
			}
		}
	}
}
