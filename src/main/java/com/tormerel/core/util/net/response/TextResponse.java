package com.tormerel.core.util.net.response;

import com.tormerel.core.util.net.ContentBytes;
import com.tormerel.core.util.net.MimeType;

import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * A response whose content is text; the bytes are read as UTF-8.
 */
public class TextResponse extends AUrlResponse {

	private final String text;

	public TextResponse(final HttpResponseCode responseCode, final String cookie, final ContentBytes content, final MimeType mimeType) {
		super(responseCode, mimeType, cookie);
		// No content (or none at all) gives an empty text.
		this.text = (content == null || content.isEmpty()) ? "" : new String(content.getBytes(), StandardCharsets.UTF_8);
	}

	public String getText() {
		return text;
	}

	@Override
	public RESPONSE_TYPE getResponseType() {
		return AUrlResponse.RESPONSE_TYPE.TXT;
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.appendSuper(super.toString());
		builder.append("text", text);
		return builder.toString();
	}
}
