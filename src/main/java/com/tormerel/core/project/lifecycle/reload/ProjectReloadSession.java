/*
 * Stands in for an HTTP request when a project is reloaded from server code, so session management
 * can register and use it like a real request. It wraps no servlet request and answers from
 * constants and its own fields. It has a random websession id fixed per instance, which it also
 * reports as the requested id. It supplies a lazily created mock session, localhost as host, only
 * the User-Agent header and the JVM default locale. It has no parameters and no auth type.
 */
package com.tormerel.core.project.lifecycle.reload;

import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.sessionmanagement.SessionScope;
import com.tormerel.core.sessionmanagement.websession.WebsessionIdFactory;
import com.tormerel.core.util.http.servlet.MockSessionWrapper;
import com.tormerel.core.util.http.servlet.ServletRequestWrapper;
import com.tormerel.core.util.http.servlet.SessionWrapper;
import com.tormerel.util.EHttpRequestHeader;
import com.tormerel.util.IHttpHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProjectReloadSession extends ServletRequestWrapper
{
    private static final String SERVLET_PATH = "ProjectReload";

    public static final String BASE_URL = "http://localhost/" + SERVLET_PATH;

    private static final String USER_AGENT = "WEBOFFICE_PROJECT_RELOAD";

    private static final String HOST = "localhost";

    /**
     * Stays -1 until setSessionTimeoutInSeconds is called. This object only stores and returns the
     * value.
     */
    private int sessionTimeoutInSeconds = -1;

    private SessionScope websessionId = WebsessionIdFactory.createRandomId();

    public ProjectReloadSession ()
    {
        super (null);
    }

    @Override public SessionScope getWebsessionId ()
    {
        return this.websessionId;
    }

    /**
     * Created on the first call and reused afterwards, so every caller of the same instance shares
     * one mock session.
     */
    @Override public SessionWrapper getOrCreateServletSessionWrapper ()
    {
        if (this.httpSessionWrapper == null)
        {
            this.httpSessionWrapper = new MockSessionWrapper();
        }
        return this.httpSessionWrapper;
    }

    @Override public int getSessionTimeoutInSeconds ()
    {
        return this.sessionTimeoutInSeconds;
    }

    @Override public void setSessionTimeoutInSeconds (int sessionTimeoutInSeconds)
    {
        this.sessionTimeoutInSeconds = sessionTimeoutInSeconds;
    }

    @Override public String getIpAddress ()
    {
        return HOST;
    }

    /**
     * Identity comparison against the enum constant. Every other header yields null.
     */
    @Override public String getHeaderValue (IHttpHeader header)
    {
        if (header == EHttpRequestHeader.USER_AGENT)
        {
            return USER_AGENT;
        }
        else
        {
            return null;
        }
    }

    /**
     * A new single-element list is built on each call, so a caller that modifies it does not
     * affect later calls.
     */
    @Override public List<Locale> getLocales ()
    {
        List<Locale> locales = new ArrayList<>();
        locales.add(Locale.getDefault());
        return locales;
    }

    @Override public SessionScope getRequestedWebsessionId ()
    {
        return this.getWebsessionId();
    }

    @Override public String getParameterValue (IParameterDescription<?> param)
    {
        return null;
    }

    @Override public String getServletPath ()
    {
        return SERVLET_PATH;
    }

    @Override public String getBaseUrl ()
    {
        return BASE_URL;
    }

    @Override public String getAuthType ()
    {
        return null;
    }
}
