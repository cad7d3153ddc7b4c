/*
 * Stands in for an HTTP request so a status check can register and bind a web session without a
 * real client. It wraps no servlet request and answers with fixed values: localhost as address,
 * the monitor name as user agent and servlet path, the default locale, no parameters and no auth
 * type.
 */
package com.tormerel.core.monitor.status;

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

public class SyntheticMonitorRequest extends ServletRequestWrapper {
    private static final String MONITOR_NAME = "synmonitor";
    private static final String HOST = "localhost";
    private static final String MONITOR_PATH = MONITOR_NAME;
    public static final String BASE_URL = "http://" + HOST + "/" + MONITOR_PATH;

    /**
     * Stays -1 until setSessionTimeoutInSeconds is called; the setter stores any value without
     * checks.
     */
    private int timeoutSeconds = -1;
    /**
     * Each instance gets a new random id, and getRequestedWebsessionId returns the same value, so
     * the requested and assigned session ids always match.
     */
    private SessionScope websessionId = WebsessionIdFactory.createRandomId();

    public SyntheticMonitorRequest() {
        super(null);
    }

    @Override
    public SessionScope getWebsessionId() {
        return websessionId;
    }

    @Override
    public SessionWrapper getOrCreateServletSessionWrapper() {
        // Creates a mock session on the first call and returns that same wrapper on later calls.
        if (httpSessionWrapper == null) {
            httpSessionWrapper = new MockSessionWrapper();
        }
        return httpSessionWrapper;
    }

    @Override
    public int getSessionTimeoutInSeconds() {
        return timeoutSeconds;
    }

    @Override
    public void setSessionTimeoutInSeconds(int seconds) {
        timeoutSeconds = seconds;
    }

    @Override
    public String getIpAddress() {
        return HOST;
    }

    @Override
    public String getHeaderValue(IHttpHeader iHttpHeader) {
        // Only USER_AGENT gets a value; every other header reads as null.
        return iHttpHeader == EHttpRequestHeader.USER_AGENT ? MONITOR_NAME : null;
    }

    @Override
    public List<Locale> getLocales() {
        // Builds a new mutable list on each call.
        List<Locale> list = new ArrayList<>();
        list.add(Locale.getDefault());
        return list;
    }

    @Override
    public SessionScope getRequestedWebsessionId() {
        return getWebsessionId();
    }

    @Override
    public String getServletPath() {
        return MONITOR_NAME;
    }

    @Override
    public String getBaseUrl() {
        return BASE_URL;
    }

    @Override
    public String getParameterValue(IParameterDescription<?> iParameterDescription) {
        return null;
    }

    @Override
    public String getAuthType() {
        return null;
    }
}
