package com.tormerel.core.controller;

import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;

/**
 * Controller type holding all information necessary to route the request.
 */
public class GenericControllerType implements ControllerType {

    /**
     * Holds the path of the request it was created from. It matches only requests with exactly the
     * same servlet path.
     */
    private final String servletPath;

    /**
     * Create a controller type for the given wrapper.
     *
     * @param request The request wrapper.
     */
    public GenericControllerType(IHttpRequestWrapper request) {
        this.servletPath = request.getServletPath();
    }

    @Override
    public String getName() {
        return servletPath;
    }

    @Override
    public boolean matches(IHttpRequestWrapper request) {
        return servletPath.equals(request.getServletPath());
    }

    @Override
    public String toString() {
        return String.format("generic controller type [servletPath: %s]", servletPath);
    }
}
