/*
 * Holds the raw image bytes of a response and always reports itself as IMG; toString prints only
 * the base fields, keeping the byte array out of the output.
 */
package com.tormerel.core.util.net.response;

import com.tormerel.core.util.net.MimeType;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ImageResponse extends AUrlResponse {

	/**
	 * the bytes of the image returned by the request
	 */
	private final byte[] imageBytes;

	public ImageResponse(final HttpResponseCode responseCode, final MimeType mimeType, final byte[] imageBytes) {
		super(responseCode, mimeType);
		this.imageBytes = imageBytes;
	}

	/**
	 * Returns the stored array itself, so a caller's changes alter this response's bytes.
	 */
	public byte[] getImageBytes() {
		return imageBytes;
	}

	@Override
	public RESPONSE_TYPE getResponseType() {
		return AUrlResponse.RESPONSE_TYPE.IMG;
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.appendSuper(super.toString());
		// do not print the image bytes
		return builder.toString();
	}
}
