package com.tormerel.core.util.resource;

public class UrlSources {

	/* used: UrlSources.toUrl(UrlSource.placeholder()); */

	public static String toUrl(Object value) {
		throw new UnsupportedOperationException("toUrl");
	}
}
