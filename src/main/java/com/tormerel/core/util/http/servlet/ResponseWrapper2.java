/*
 * Exposes the servlet response, header setting by typed name and redirect URL encoding, on top of
 * ResponseHeaders.
 */
package com.tormerel.core.util.http.servlet;

import com.tormerel.core.util.net.HttpHeaderName;

import javax.servlet.http.HttpServletResponse;

public interface ResponseWrapper2 extends ResponseHeaders {

	HttpServletResponse getServletResponse();

	void setHeader2(final HttpHeaderName headerName, final String value);

	String encodeRedirectUrl(String location);
}
