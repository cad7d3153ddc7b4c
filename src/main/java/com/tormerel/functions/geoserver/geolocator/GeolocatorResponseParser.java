/*
 * Turns a locator's raw answer bytes into a GeolocatorResponse by decoding them as UTF-8 and
 * passing the text, with the status code, to the response's JSON parsing. create is the factory
 * entry point and delegates to parseResponse.
 */
package com.tormerel.functions.geoserver.geolocator;

import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.net.ContentBytes;
import com.tormerel.core.util.net.MimeType;
import com.tormerel.core.util.net.UrlResponseFactory;
import com.tormerel.core.util.net.response.AUrlResponse;

import java.io.UnsupportedEncodingException;

import org.xml.sax.SAXException;

public class GeolocatorResponseParser implements UrlResponseFactory {

	/**
	 * Transforms the response string in a response Object of the geolocator
	 * request
	 * 
	 * @param serverAnswer
	 *            The server answer as bytes
	 * @param originRequest
	 *            The initiating request
	 * @return The geolocator response Object
	 */
	public GeolocatorResponse parseResponse(
			com.tormerel.core.util.net.response.HttpResponseCode statusCode,
			String contentType, ContentBytes serverAnswer,
			com.tormerel.core.util.net.request.Request2 originRequest,
			MimeType mimeType) {

		final String response;	
		try {
			// The charset name comes from CharsetType. If the platform rejects it, the exception
			// is reported and replaced by an unchecked one, so callers never see a checked
			// encoding error.
			response = new String(serverAnswer.getBytes(), CharsetType.UTF_8.getCharsetName());
		} catch (final UnsupportedEncodingException e) {
			ErrorUtil.handleThrowable(e);
			throw UncheckedException.ni("Geolocator XML encoding");
		}

		return new GeolocatorResponse(statusCode, response);
	}

	@Override
	public AUrlResponse create(
			com.tormerel.core.util.net.response.HttpResponseCode statusCode,
			String contentType, ContentBytes serverAnswer,
			com.tormerel.core.util.net.request.Request2 originRequest,
			MimeType mimeType) throws SAXException {
		// JSON parsing failures surface as the unchecked exception thrown by the
		// GeolocatorResponse constructor, not as a SAXException.
		return parseResponse(statusCode, contentType, serverAnswer,
				originRequest, mimeType);
	}

}
