package com.tormerel.core.controller.redirect;

import com.tormerel.core.util.net.request.RequestMethod;

import javax.servlet.http.HttpServletRequest;

/**
 * A redirect of the servlet request that is sent with a given request method instead of the
 * method of the servlet request (see SopProxyController, which tries the methods in turn).
 */
public class MethodRedirectRequest extends ServletRedirectRequest {

	private final RequestMethod requestMethod;

	public MethodRedirectRequest(HttpServletRequest servletRequest, RequestMethod requestMethod) {
		super(servletRequest);
		this.requestMethod = requestMethod;
	}

	@Override
	public RequestMethod getRequestMethod() {
		return requestMethod;
	}
}
