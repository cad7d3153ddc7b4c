/*
 * Passes status code, cookie, content and MIME type unchanged into a new TextResponse; unlike the
 * image and any-type factories it keeps the cookie, and it ignores the request settings.
 */
package com.tormerel.core.util.net.response;

import com.tormerel.core.util.net.ContentBytes;
import com.tormerel.core.util.net.MimeType;
import com.tormerel.core.util.net.UrlResponseFactory;
import com.tormerel.core.util.net.request.Request2;

public class TextResponseFactory implements UrlResponseFactory {

	@Override
	public TextResponse create(HttpResponseCode responseCode, String cookie, ContentBytes content, Request2 settings, MimeType mimeType) {
		return new TextResponse(responseCode, cookie, content, mimeType);
	}
}
