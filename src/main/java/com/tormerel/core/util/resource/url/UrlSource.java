package com.tormerel.core.util.resource.url;

public class UrlSource {

	public String getUrl() {
		throw new UnsupportedOperationException("getUrl");
	}

	public boolean isValid() {
		throw new UnsupportedOperationException("isValid");
	}

	public static Object placeholder() {
		throw new UnsupportedOperationException("placeholder");
	}
}
