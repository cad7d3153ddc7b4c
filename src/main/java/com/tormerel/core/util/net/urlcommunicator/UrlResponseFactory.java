package com.tormerel.core.util.net.urlcommunicator;

import com.tormerel.core.util.json.JsonUrlResponseFactory;
import com.tormerel.core.util.net.ContentBytes;
import com.tormerel.core.util.net.MimeType;
import com.tormerel.core.util.net.request.Request2;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.AUrlResponse.RESPONSE_TYPE;
import com.tormerel.core.util.net.response.AnyResponseFactory;
import com.tormerel.core.util.net.response.HttpResponseCode;
import com.tormerel.core.util.net.response.ImageResponseFactory;
import com.tormerel.core.util.net.response.TextResponseFactory;
import com.tormerel.core.util.net.response.XsdResponseFactory;
import com.tormerel.core.util.net.response.dom.DomResponseFactory;
import com.tormerel.core.util.soap.v12.Soap12ResponseParser;

import org.xml.sax.SAXException;

/**
 * Builds the response of a request in the form the caller asked for (see
 * {@link AUrlResponse.RESPONSE_TYPE}): image, text, JSON, DOM, SOAP 1.2, XSD or any.
 */
final class UrlResponseFactory {

	private final com.tormerel.core.util.net.UrlResponseFactory<?> factory;

	private UrlResponseFactory(com.tormerel.core.util.net.UrlResponseFactory<?> factory) {
		this.factory = factory;
	}

	/** The factory for the response type; responses of unknown type are kept as they are (ANY). */
	static UrlResponseFactory create(RESPONSE_TYPE responseType) {
		if (responseType == null) {
			return new UrlResponseFactory(new AnyResponseFactory(RESPONSE_TYPE.ANY));
		}
		switch (responseType) {
			case IMG:
				return new UrlResponseFactory(new ImageResponseFactory());
			case HTML:
				return new UrlResponseFactory(new TextResponseFactory());
			case LOCATOR:
				// the locator's JSON answers are read into the GeolocatorResponse its requests cast to
				return new UrlResponseFactory(new com.tormerel.functions.geoserver.geolocator.GeolocatorResponseParser());
			case JSON:
				return new UrlResponseFactory(new JsonUrlResponseFactory());
			case DOM:
			case SAX:
			case SOAP_1_1:
			case CUSTOM_SOAP_1_1:
				return new UrlResponseFactory(new DomResponseFactory());
			case SOAP_1_2:
				// the envelope bound, its body's payload the content (a fault thrown), as the catalog requests cast it
				return new UrlResponseFactory(new Soap12ResponseParser());
			case BING_REST:
				// the Bing REST (XML) answers are read into the LocationResponse the Bing requests cast to
				return new UrlResponseFactory(new com.tormerel.functions.geoserver.bing.request.LocationResponseBinder());
			case XSD:
				return new UrlResponseFactory(new XsdResponseFactory());
			default:
				return new UrlResponseFactory(new AnyResponseFactory(responseType));
		}
	}

	AUrlResponse build(HttpResponseCode responseCode, String cookie, ContentBytes content, Request2 request, MimeType mimeType)
			throws SAXException {
		return factory.create(responseCode, cookie, content, request, mimeType);
	}
}
