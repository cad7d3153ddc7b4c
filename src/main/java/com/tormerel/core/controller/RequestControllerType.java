package com.tormerel.core.controller;

import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;

/**
 * The servlet to which the request was delivered.
 */
public enum RequestControllerType implements ControllerType {
    /**
     * The servlet to serve administrational functions.
     */
    synadmin,
    /**
     * The servlet to serve external information.
     */
    synserver("externalcall.jsp"),

    /**
     * The servlet to serve monitoring functions.
     */
    synmonitor,

    /**
     * The servlet to redirect a request.
     */
    synredirect,

    /**
     * The servlet to serve web client requests.
     */
    synservice,

    /**
     * The servlet to serve web client xml requests.
     */
    synservicexml,

    /**
     * The servlet to serve tile requests.
     */
    syntile,

    /**
     * The servlet to serve gui requests.
     */
    syngui,

    /**
     * The servlet to serve web client json requests.
     */
    synservicejson,

    /**
     * The servlet to proxy SOP requests.
     */
    synsopproxy,
    
    /**
     * The servlet to serve re-entry requests.
     */
    synreentry;

    /**
     * Extra servlet paths accepted by matches. For example, synserver also matches
     * "externalcall.jsp". Most constants have none, which gives an empty array, so this field is
     * never null.
     */
    private String[] alternatePaths;

    RequestControllerType(String... alternatePaths) {
        this.alternatePaths = alternatePaths;
    }

    @Override
    public String getName() {
        return name();
    }

    @Override
    public boolean matches(IHttpRequestWrapper request) {
        String servletPath = request.getServletPath();
        if (this.toString().equals(servletPath)) {
            return true;
        }

        if (this.alternatePaths.length > 0) {
            for (String path : this.alternatePaths) {
                if (path.equals(request.getServletPath())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * This compares only the constant names, not alternatePaths, so "externalcall.jsp" returns
     * null here even though synserver.matches accepts it.
     */
    public static RequestControllerType findByServletPath(IHttpRequestWrapper request) {
        String servletPath = request.getServletPath();

        for (RequestControllerType controllerType : RequestControllerType.values()) {
            if (controllerType.toString().equals(servletPath)) {
                return controllerType;
            }
        }

        return null;
    }
}
