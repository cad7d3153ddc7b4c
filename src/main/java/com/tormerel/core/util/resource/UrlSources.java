package com.tormerel.core.util.resource;

public class UrlSources {

	public static String toUrl(Object value) {
		throw new UnsupportedOperationException("toUrl");
	}
}
