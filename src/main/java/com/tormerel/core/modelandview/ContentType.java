package com.tormerel.core.modelandview;

public enum ContentType {
	JSON;

	public String getMimeType() {
		throw new UnsupportedOperationException("getMimeType");
	}
}
