package com.tormerel.core.util.net.header;

import com.tormerel.core.util.net.headers.HttpHeaderValue;
import com.tormerel.util.IHttpHeader;

/**
 * A header to add to a request: its name and value. Requests take it as a {@link HttpHeaderValue}
 * (see {@link #toHeaderValue()}); a blank value is sent as "".
 */
public final class HttpHeaderParameter {

	private final HttpHeaderValue value;

	private HttpHeaderParameter(HttpHeaderValue value) {
		this.value = value;
	}

	/** @throws IllegalArgumentException when the header is null */
	public static HttpHeaderParameter create(IHttpHeader header, String value) {
		return new HttpHeaderParameter(HttpHeaderValue.of(header, value));
	}

	public IHttpHeader getName() {
		return value.getName();
	}

	public String getValue() {
		return value.getValue();
	}

	public HttpHeaderValue toHeaderValue() {
		return value;
	}

	@Override
	public String toString() {
		return value.toString();
	}
}
