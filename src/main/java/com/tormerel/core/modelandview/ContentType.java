package com.tormerel.core.modelandview;

import com.tormerel.core.util.net.MimeType;

/**
 * Content types of the views (see {@link ABaseView}), all UTF-8.
 */
public enum ContentType {
	JSON(MimeType.APP_JSON), PLAIN_TEXT(MimeType.TXT_PLAIN), HTML(MimeType.TXT_HTML), XML(MimeType.TXT_XML);

	private static final String CHARSET_SUFFIX = ";charset=UTF-8";

	private final MimeType mimeType;

	ContentType(MimeType mimeType) {
		this.mimeType = mimeType;
	}

	/** The MIME type, e.g. "application/json". */
	public String getMimeType() {
		return mimeType.getMimeType();
	}

	/** The value of the Content-Type header, e.g. "text/xml;charset=UTF-8". */
	public String getContentType() {
		return mimeType.getMimeType() + CHARSET_SUFFIX;
	}
}
