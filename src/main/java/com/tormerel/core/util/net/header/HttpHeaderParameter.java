package com.tormerel.core.util.net.header;

public class HttpHeaderParameter {

	/* used: addHttpHeaderParameterIgnoreIfExists(HttpHeaderParameter.create(EHttpRequestHeader.REFERER_L, refererHeader)); */

	public static Object create(Object value, String text) {
		throw new UnsupportedOperationException("create");
	}
}
// gen2
