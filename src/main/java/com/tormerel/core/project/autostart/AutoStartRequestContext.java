package com.tormerel.core.project.autostart;

import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.sessionmanagement.SessionScope;
import com.tormerel.core.sessionmanagement.websession.WebsessionIdFactory;
import com.tormerel.core.util.http.servlet.ServletRequestWrapper;
import com.tormerel.core.util.http.servlet.SessionWrapper;
import com.tormerel.core.util.http.servlet.MockSessionWrapper;
import com.tormerel.util.EHttpRequestHeader;
import com.tormerel.util.IHttpHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AutoStartRequestContext extends ServletRequestWrapper {

    /**
     * Used both as the servlet path and as the suffix of baseUrl.
     */
    private static final String servletPathName = "ProjectAutoStart";
    public static final String baseUrl = "http://localhost/".concat(servletPathName);

    /**
     * User agent reported for requests of the auto-start process
     */
    private static final String userAgent = "WEBOFFICE_PROJECT_AUTO_START";

    private static final String hostName = "localhost";

    /**
     * Stays -1 until a caller sets a timeout; this class only stores the value.
     */
    private int _sessionTimeoutInSeconds = -1;
    /**
     * Fixed at construction, so every call on one context reports the same session.
     */
    private SessionScope _websessionId;

    public AutoStartRequestContext() {
        // No underlying request exists; every accessor that would consult one is overridden below.
        super(null);
        _websessionId = WebsessionIdFactory.createRandomId();
    }

    @Override
    public SessionScope getWebsessionId() {
        return _websessionId;
    }

    @Override
    public SessionWrapper getOrCreateServletSessionWrapper() {
        // Created lazily in the inherited field and then reused, so repeated calls return the same
        // mock session.
        if (httpSessionWrapper == null) {
            httpSessionWrapper = new MockSessionWrapper();
        }
        return httpSessionWrapper;
    }

    @Override
    public int getSessionTimeoutInSeconds() {
        return _sessionTimeoutInSeconds;
    }

    @Override
    public void setSessionTimeoutInSeconds(int sessionTimeoutInSeconds) {
        this._sessionTimeoutInSeconds = sessionTimeoutInSeconds;
    }

    @Override
    public String getIpAddress() {
        return hostName;
    }

    @Override
    public String getHeaderValue(IHttpHeader headerName) {
        // Only the user-agent header has a value; every other header yields null.
        if (headerName == EHttpRequestHeader.USER_AGENT) {
            return userAgent;
        }
        return null;
    }

    @Override
    public List<Locale> getLocales() {
        // Builds a new one-element list on each call, holding the JVM default locale as it is at
        // call time.
        List<Locale> localeElement = new ArrayList<Locale>();
        localeElement.add(Locale.getDefault());
        return localeElement;
    }

    @Override
    public SessionScope getRequestedWebsessionId() {
        // Returns the id generated in the constructor, so the requested and the assigned session
        // never differ.
        return getWebsessionId();
    }

    @Override
    public String getServletPath() {
        return servletPathName;
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public String getParameterValue(IParameterDescription<?> parameterDescription) {
        // The synthetic request carries no parameters, so every lookup yields null.
        return null;
    }

    @Override
    public String getAuthType() {
        // null reports that no authentication scheme applies to this request.
        return null;
    }
}
