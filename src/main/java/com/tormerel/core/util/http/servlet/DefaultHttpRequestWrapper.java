package com.tormerel.core.util.http.servlet;

import javax.servlet.http.HttpServletRequest;

/**
 * The request wrapper that HttpRequestWrapper attaches to the current thread: the plain
 * {@link ServletRequestWrapper} of the servlet request.
 */
class DefaultHttpRequestWrapper extends ServletRequestWrapper {

	DefaultHttpRequestWrapper(final HttpServletRequest servletRequest) {
		super(servletRequest);
	}
}
