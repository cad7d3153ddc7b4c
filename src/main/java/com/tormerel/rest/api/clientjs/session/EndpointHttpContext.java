/*
 * Bundles the servlet request, JAX-RS headers and URI info of one REST call so they travel
 * together, for example into the session binder. Besides the plain getters, getBaseUri derives the
 * application base URI by cutting the JAX-RS base URI before its last /rest segment.
 */
package com.tormerel.rest.api.clientjs.session;

import java.net.URI;
import java.net.URISyntaxException;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.UriInfo;

/**
 * The constructor accepts any of the three values as null. The session binder checks request and
 * headers for null before using them, while getBaseUri needs uriInfo to be set.
 */
public class EndpointHttpContext
{
    
//#  ==============================================================================================
//#      ATTRIBUTES
//#  ==============================================================================================
    private final HttpServletRequest request;
    private final HttpHeaders headers;
    private final UriInfo uriInfo;

//#  ==============================================================================================
//#      CONSTRUCTORS, INITIALIZATION RELATED
//#  ==============================================================================================
    public EndpointHttpContext(final HttpServletRequest pRequest, final HttpHeaders pHeaders, final UriInfo pUriInfo)
    {
        super();
        this.request = pRequest;
        this.headers = pHeaders;
        this.uriInfo = pUriInfo;
    }
//#  ==============================================================================================
//#      PUBLIC API METHODS
//#  ==============================================================================================
//#  ==============================================================================================
//#      INHERITED METHODS
//#  ==============================================================================================
//#  ==============================================================================================
//#      HELPER METHODS
//#  ==============================================================================================
//#  ==============================================================================================
//#      PACKAGE SPECIFIC INTERFACE
//#  ==============================================================================================
//#  ==============================================================================================
//#      STATIC, TEMPLATE
//#  ==============================================================================================
//#  ==============================================================================================
//#      SUB-CLASSES
//#  ==============================================================================================

    public HttpServletRequest getRequest()
    {
        return request;
    }

    public HttpHeaders getHeaders()
    {
        return headers;
    }

    public UriInfo getUriInfo()
    {
        return uriInfo;
    }
    
    /**
     * Example: a base URI ending in /app/rest/ is cut at the last /rest and becomes one ending in
     * /app. The base URI must contain /rest, because otherwise lastIndexOf gives -1 and substring
     * throws StringIndexOutOfBoundsException. The literal here is separate from
     * RestUtil.REST_SERVICE_ROOT_PATH.
     */
    public URI getBaseUri()
    {
        // fix the base path, remove "rest"
        String baseUri = getUriInfo().getBaseUri().toString();
        try
        {
            return new URI(baseUri.substring(0, baseUri.lastIndexOf("/rest")));
        }
        catch (final URISyntaxException pEx)
        {
            // A cut URI that no longer parses is reported as an AssertionError rather than a
            // checked exception, with the text built by describeUriError.
            throw new AssertionError(describeUriError(pEx));
        }
    }

    private static String describeUriError(final URISyntaxException pEx)
    {
        return "base URI: " + pEx.getMessage();
    }
}
