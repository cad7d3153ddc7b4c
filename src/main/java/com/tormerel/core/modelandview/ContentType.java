package com.tormerel.core.modelandview;

public enum ContentType {
	JSON;

	/* used: response.setContentType(ContentType.JSON.getMimeType()); */

	public String getMimeType() {
		throw new UnsupportedOperationException("getMimeType");
	}
}
// gen2
