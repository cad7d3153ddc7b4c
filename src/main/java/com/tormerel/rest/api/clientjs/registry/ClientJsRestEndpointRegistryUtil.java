/*
 * Static helpers for the endpoint registry: one tests whether a request's referer points at the JS
 * endpoint registry page, the other copies credentials onto an ESRI resource proxy endpoint.
 */
package com.tormerel.rest.api.clientjs.registry;

import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.controller.jsp.EJsp;
import com.tormerel.core.util.net.headers.RefererExtractor;
import com.tormerel.rest.api.clientjs.esri.configuration.IEsriResourceProxyEndpoint;

import java.util.Optional;

import javax.ws.rs.container.ContainerRequestContext;

/**
 * Utility class.
 * 
 */
public final class ClientJsRestEndpointRegistryUtil {

    /**
     * Private so the class cannot be instantiated.
     */
    private ClientJsRestEndpointRegistryUtil() {
    }

    /**
     * Whether the referer of the request contains the path of the JS endpoint registry page.
     */
    public static boolean containsJsEndpointRegistryReferer(ContainerRequestContext requestContext) {
        // A request without a referer yields false.
        return Optional.ofNullable(RefererExtractor.extractReferer(requestContext))
                       .map(referer -> referer.contains(EJsp.JS_ENDPOINT_REGISTRY.getPath()))
                       .orElseGet(() -> false);
    }

    /**
     * Copies the username and the plain password value onto the proxy endpoint.
     */
    public static void applyCredentials(Credentials credentials, IEsriResourceProxyEndpoint proxyEndpoint) {
        proxyEndpoint.setUsername(credentials.getUsername());
        proxyEndpoint.setPassword(credentials.getPassword().getValue());
    }
}
