/*
 * Forwards the response interface to one servlet response. Headers are set under the typed header
 * name's field name, and redirect URLs go through the container's encodeRedirectURL.
 */
package com.tormerel.core.util.http.servlet;

import com.tormerel.core.util.net.HttpHeaderName;

import javax.servlet.http.HttpServletResponse;

public class ServletResponseWrapper implements ResponseWrapper2 {

	private final HttpServletResponse servletResponse;

	/**
	 * The only way to build one, since the constructor is private; the result is returned as the
	 * interface type.
	 */
	public static ResponseWrapper2 create(final HttpServletResponse servletResponse) {
		return new ServletResponseWrapper(servletResponse);
	}

	private ServletResponseWrapper(final HttpServletResponse servletResponse) {
		this.servletResponse = servletResponse;
	}

	@Override
	public HttpServletResponse getServletResponse() {
		return servletResponse;
	}

	@Override
	public void setHeader2(final HttpHeaderName headerName, final String value) {
		getServletResponse().setHeader(headerName.getFieldName(), value);
	}

	@Override
	public String encodeRedirectUrl(String location) {
		return getServletResponse().encodeRedirectURL(location);
	}
}
