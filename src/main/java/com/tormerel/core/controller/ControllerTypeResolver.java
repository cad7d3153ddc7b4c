/*
 * Resolves a request to a controller type: the enum constant whose name equals the servlet path,
 * or else a generic type built from that path.
 */
package com.tormerel.core.controller;

import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;

/**
 * Resolve a controller type according to the request.
 */
public class ControllerTypeResolver {

    private ControllerTypeResolver() {
    }

    public static ControllerType resolve(IHttpRequestWrapper request) {
        ControllerType type = RequestControllerType.findByServletPath(request);
        if (type == null) {
            type = new GenericControllerType(request);
        }

        return type;
    }
}
