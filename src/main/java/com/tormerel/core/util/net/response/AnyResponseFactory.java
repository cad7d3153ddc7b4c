/*
 * Builds AnyResponse objects that all carry the response type fixed when the factory is
 * constructed; the cookie and request settings passed to create are not used.
 */
package com.tormerel.core.util.net.response;

import com.tormerel.core.util.net.response.AUrlResponse.RESPONSE_TYPE;

import com.tormerel.core.util.net.ContentBytes;
import com.tormerel.core.util.net.MimeType;
import com.tormerel.core.util.net.UrlResponseFactory;
import com.tormerel.core.util.net.request.Request2;

public class AnyResponseFactory implements UrlResponseFactory {

	private final RESPONSE_TYPE responseType;

	public AnyResponseFactory(final RESPONSE_TYPE responseType) {
		this.responseType = responseType;

	}

	@Override
	public AnyResponse create(HttpResponseCode responseCode, String cookie, ContentBytes content, Request2 settings, MimeType mimeType) {
		return new AnyResponse(responseCode, content, responseType, mimeType);
	}

}
