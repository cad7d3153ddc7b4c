/*
 * Wraps the servlet request of a REST client API call and presents it to session management as a
 * request bound to one websession scope. Session-related answers come from the scope given at
 * construction. The servlet path, base URL, user agent and locales are fixed values and are not
 * read from the client's request. Parameters, auth type and the servlet session wrapper are all
 * answered with null. The session timeout is the only mutable state, set and read through the
 * overridden accessors.
 */
package com.tormerel.rest.api.clientjs.session;

import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.sessionmanagement.SessionScope;
import com.tormerel.core.util.http.servlet.ServletRequestWrapper;
import com.tormerel.core.util.http.servlet.SessionWrapper;
import com.tormerel.util.EHttpRequestHeader;
import com.tormerel.util.IHttpHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * Request wrapper bound to a websession for calls of the REST client API.
 */
public class RestEndpointHttpRequest extends ServletRequestWrapper
{
    
//#  ==============================================================================================
//#      COMPILE TIME CONSTANT
//#  ==============================================================================================
    private static final String SERVLET_PATH_VALUE = "rest_clientjs";
    
    /**
     * A fixed base URL built on the local host with the servlet path; getBaseUrl returns it
     * whatever host the call came in on.
     */
    private static final String BASE_URL = "http://localhost/" + SERVLET_PATH_VALUE + "/";
    private static final String USER_AGENT_VALUE = "WEBOFFICE_RESTFUL_API_CLIENTJS";
    
//#  ==============================================================================================
//#      ATTRIBUTES
//#  ==============================================================================================
    private final SessionScope websessionId;
    /**
     * Stays -1 until setSessionTimeoutInSeconds is called, and the wrapper keeps whatever value it
     * is given.
     */
    private int sessionTimeoutInSeconds = -1;
    
//#  ==============================================================================================
//#      CONSTRUCTORS, INITIALIZATION RELATED
//#  ==============================================================================================
    public RestEndpointHttpRequest(final SessionScope pWebsessionId, final HttpServletRequest pRequest)
    {
        super(pRequest);
        this.websessionId = pWebsessionId;
    }
//#  ==============================================================================================
//#      PUBLIC API METHODS
//#  ==============================================================================================
//#  ==============================================================================================
//#      INHERITED METHODS
//#  ==============================================================================================
    @Override
    public SessionScope getWebsessionId()
    {
        return websessionId;
    }
    
    @Override
    public SessionWrapper getOrCreateServletSessionWrapper()
    {
        // No servlet session is created or looked up through this wrapper.
        return null;
    }
    
    @Override
    public int getSessionTimeoutInSeconds()
    {
        return sessionTimeoutInSeconds;
    }
    
    @Override
    public void setSessionTimeoutInSeconds(final int pSessionTimeoutInSeconds)
    {
        this.sessionTimeoutInSeconds = pSessionTimeoutInSeconds;
    }
    
    @Override
    public String getHeaderValue(final IHttpHeader pHttpHeader)
    {
        // Every header other than USER_AGENT gives null, even if the wrapped request carries it.
        // The user agent is the fixed API value, not the client's.
        if (pHttpHeader == EHttpRequestHeader.USER_AGENT)
        {
            return USER_AGENT_VALUE;
        }
        return null;
    }
    
    @Override
    public List<Locale> getLocales()
    {
        // A new list is built on each call and holds just the JVM default locale; the client's
        // Accept-Language is not used.
        final List<Locale> locales = new ArrayList<>();
        locales.add(Locale.getDefault());
        return locales;
    }
    
    @Override
    public SessionScope getRequestedWebsessionId()
    {
        // The requested and the actual websession scope are the same value here, the one passed to
        // the constructor.
        return getWebsessionId();
    }
    
    @Override
    public String getServletPath()
    {
        return SERVLET_PATH_VALUE;
    }
    
    @Override
    public String getBaseUrl()
    {
        return BASE_URL;
    }
//#  ==============================================================================================
//#      HELPER METHODS
//#  ==============================================================================================

    @Override
    public String getParameterValue(final IParameterDescription<?> pParamDescription)
    {
        // No parameter is read through this wrapper, so every lookup answers null.
        return null;
    }

//#  ==============================================================================================
//#      PACKAGE SPECIFIC INTERFACE
//#  ==============================================================================================
//#  ==============================================================================================
//#      STATIC, TEMPLATE
//#  ==============================================================================================
//#  ==============================================================================================
//#      SUB-CLASSES
//#  ==============================================================================================

    @Override
    public String getAuthType()
    {
        return null;
    }

}
