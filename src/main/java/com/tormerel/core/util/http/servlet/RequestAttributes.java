package com.tormerel.core.util.http.servlet;

import java.util.Optional;

/**
 * Utility methods to manage the servlet request attributes.
 */
class RequestAttributes {

	private final IHttpRequestWrapper wrapper;

	private RequestAttributes(final IHttpRequestWrapper wrapper) {
		super();
		this.wrapper = wrapper;
	}

	static RequestAttributes of(final IHttpRequestWrapper wrapper) {
		return new RequestAttributes(wrapper);
	}

	/**
	 * Sets the given attribute value for the current servlet request.
	 * 
	 * @param attr  the attribute to set
	 * @param value the value to set
	 */
	void setAttribute(final GlobalNamed attr, final String value) {
		// When there is no servlet request, the attribute is silently not set.
		Optional.ofNullable(wrapper.getServletRequest()).ifPresent((req) -> req.setAttribute(attr.getGlobalName(), value));
	}

	/**
	 * @param name
	 * @return the request attribute by name
	 */
	String getAttribute(final String name) {
		// Returns null when there is no servlet request or the attribute is absent. The cast
		// throws ClassCastException if the attribute holds a non-String.
		return Optional.ofNullable(wrapper.getServletRequest()).map((req) -> (String) req.getAttribute(name)).orElseGet(() -> null);
	}

	/**
	 * @param attr
	 * @return the request attribute by name
	 */
	String getAttribute(final GlobalNamed attr) {
		// Same null and cast behaviour as the name-based lookup.
		return Optional.ofNullable(wrapper.getServletRequest()).map((req) -> (String) req.getAttribute(attr.getGlobalName())).orElseGet(() -> null);
	}
}
