package com.tormerel.core.controller;

import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;

/**
 * Controller type holding all information necessary to route a request.
 */
public interface ControllerType {

    /**
     * Gets the name of the controller type.
     *
     * @return The name.
     */
    String getName();

    /**
     * Is this controller type describing this request (i.e. should this request be routed according to this controller type).
     *
     * @param request The request.
     * @return True if it is describing the request, false if not
     */
    boolean matches(IHttpRequestWrapper request);

	/** The path of the controller, same as {@link #getName()}. */
	default String getPath() {
		return getName();
	}
}
