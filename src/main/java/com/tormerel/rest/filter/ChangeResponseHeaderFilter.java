/*
 * Global response filter, applied to every response because it has no name binding, that delegates
 * to CorsRequest to add a wildcard Allow-Origin header for same-host, different-port referers.
 */
package com.tormerel.rest.filter;

import java.io.IOException;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.ext.Provider;

@Provider
public class ChangeResponseHeaderFilter implements ContainerResponseFilter {

    @Override
    public void filter(final ContainerRequestContext requestContext, final ContainerResponseContext responseContext) throws IOException {
		CorsRequest.applyCorsHeaders(requestContext, responseContext);
    }

}
