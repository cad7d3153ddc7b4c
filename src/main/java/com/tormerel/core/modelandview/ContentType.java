package com.tormerel.core.modelandview;

import com.tormerel.core.util.net.MimeType;

/**
 * Content types of the REST views.
 */
public enum ContentType {
	JSON(MimeType.APP_JSON);

	private final MimeType mimeType;

	ContentType(MimeType mimeType) {
		this.mimeType = mimeType;
	}

	/** The MIME type, e.g. "application/json". */
	public String getMimeType() {
		return mimeType.getMimeType();
	}
}
