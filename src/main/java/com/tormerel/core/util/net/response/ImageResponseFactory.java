/*
 * Turns response content into an ImageResponse, passing status code, MIME type and bytes through
 * unchanged; the cookie and request settings are ignored.
 */
package com.tormerel.core.util.net.response;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.net.ContentBytes;
import com.tormerel.core.util.net.MimeType;
import com.tormerel.core.util.net.UrlResponseFactory;
import com.tormerel.core.util.net.request.Request2;

public class ImageResponseFactory implements UrlResponseFactory {

	@Override
	public ImageResponse create(HttpResponseCode responseCode, String cookie, ContentBytes content, Request2 settings, MimeType mimeType) {
		try {
			return new ImageResponse(responseCode, mimeType, content.getBytes());
		} catch (final Exception e) {
			// Any failure while reading the bytes is rethrown wrapped with a message about reading
			// the image.
			throw ThrowableUtil.wrap("failed to read the image from the input stream", e);
		}
	}
}
