package com.tormerel.core.project.init;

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

public class InitRequestContext extends ServletRequestWrapper {

    private static final String servletPathName = "ProjectInit";
    public static final String baseUrl = "http://localhost/".concat(servletPathName);

    /**
     * User agent reported for requests of the init process
     */
    private static final String userAgent = "WEBOFFICE_PROJECT_INIT";

    private static final String hostName = "localhost";

    /**
     * Stays -1 unless a caller sets it; this class only stores it.
     */
    private int _sessionTimeoutInSeconds = -1;
    /**
     * Assigned once in the constructor, so all calls on one context name the same session.
     */
    private SessionScope _websessionId;

    public InitRequestContext() {
        // No real request is wrapped; every accessor that would read one is overridden here.
        super(null);
        _websessionId = WebsessionIdFactory.createRandomId();
    }

    @Override
    public SessionScope getWebsessionId() {
        return _websessionId;
    }

    @Override
    public SessionWrapper getOrCreateServletSessionWrapper() {
        // The mock is kept in the inherited field, so later calls return the same session object.
        if (this.httpSessionWrapper == null) {
            this.httpSessionWrapper = new MockSessionWrapper();
        }
        return this.httpSessionWrapper;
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
        // Only the user-agent header is answered; any other header gives null.
        if (headerName == EHttpRequestHeader.USER_AGENT) {
            return userAgent;
        } else {
            return null;
        }
    }

    @Override
    public List<Locale> getLocales() {
        // A new list on every call, containing only the JVM default locale at that moment.
        List<Locale> localeElement = new ArrayList<Locale>();
        localeElement.add(Locale.getDefault());
        return localeElement;
    }

    @Override
    public SessionScope getRequestedWebsessionId() {
        // Same value as getWebsessionId, so the requested and the assigned id always match.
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
        // There are no request parameters; every lookup returns null.
        return null;
    }

    @Override
    public String getAuthType() {
        // null reports that the request is not authenticated.
        return null;
    }
}
