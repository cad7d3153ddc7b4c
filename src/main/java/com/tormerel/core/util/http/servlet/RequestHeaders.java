package com.tormerel.core.util.http.servlet;

import com.tormerel.util.IHttpHeader;

/**
 * Handles request headers
 */
class RequestHeaders {

	private final IHttpRequestWrapper wrapper;

	private RequestHeaders(final IHttpRequestWrapper wrapper) {
		super();
		this.wrapper = wrapper;
	}

	static RequestHeaders of(final IHttpRequestWrapper wrapper) {
		return new RequestHeaders(wrapper);
	}

	/**
	 * @param name header name
	 * @return the request header by name
	 */
	String getHeader(final String name) {
		// Returns null when there is no servlet request as well as when the header is absent.
		return this.wrapper.getServletRequest() == null ? null : this.wrapper.getServletRequest().getHeader(name);
	}

	/**
	 * @param header
	 * @return the request header by name
	 */
	String getHeader(final IHttpHeader header) {
		return getHeader(header.getFieldName());
	}

	/**
	 * @param possibleHeaders the possible headers to check
	 * @return one of the possible headers, if in request otherwise null
	 */
	String getFirstHeader(final IHttpHeader... possibleHeaders) {
		// The order of the arguments is the priority: the first header present wins. The header is
		// read twice when present.
		for (final IHttpHeader possibleHeader : possibleHeaders) {
			if ((getHeader(possibleHeader)) != null) {
				return getHeader(possibleHeader);
			}
		}
		return null;
	}

	/** Same as {@link #getHeader(String)}. */
	public String getHeader2(String name) {
		return getHeader(name);
	}

	/** Same as {@link #getHeader(IHttpHeader)}. */
	public String getHeader3(IHttpHeader header) {
		return getHeader(header);
	}
}
