package com.tormerel.core.modelandview;

public enum ContentType2 {
	JSON, PLAIN_TEXT, HTML, XML;

	public String getContentType() {
		throw new UnsupportedOperationException("getContentType");
	}
}
