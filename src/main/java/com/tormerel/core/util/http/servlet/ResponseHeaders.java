package com.tormerel.core.util.http.servlet;

import com.tormerel.core.util.net.HttpHeaderName;

/**
 * A response whose headers can be set; the response wrappers ({@link ResponseWrapper2}) are such
 * responses.
 */
public interface ResponseHeaders {

	void setHeader2(HttpHeaderName headerName, String value);

	/** Same as {@link #setHeader2(HttpHeaderName, String)}. */
	default void setHeader(HttpHeaderName headerName, String value) {
		setHeader2(headerName, value);
	}
}
