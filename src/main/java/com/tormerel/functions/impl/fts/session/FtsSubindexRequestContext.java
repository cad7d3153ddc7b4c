/*
 * Stands in for an HTTP request when FTS subindex work runs without a real servlet request. The
 * wrapped request is null and every accessor returns a fixed local value. Each instance gets its
 * own random websession id, reported as both the current and the requested id, and a mock session
 * created on first use.
 */
package com.tormerel.functions.impl.fts.session;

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

public class FtsSubindexRequestContext extends ServletRequestWrapper {

	private static final String SERVLET_PATH = "FtsSubindexManager";

	public static final String BASE_URL = "http://localhost/".concat(SERVLET_PATH);

	private static final String USER_AGENT = "WEBOFFICE_FTS_SUBINDEX_MANAGER";

	private static final String HOST = "localhost";

	/**
	 * Holds -1 until setSessionTimeoutInSeconds is called. The value is only stored and returned.
	 */
	private int sessionTimeoutInSeconds = -1;

	private SessionScope websessionId;

	public FtsSubindexRequestContext() {
		super(null);

		this.websessionId = WebsessionIdFactory.createRandomId();
	}

	@Override
	public SessionScope getWebsessionId() {
		return this.websessionId;
	}

	@Override
	public SessionWrapper getOrCreateServletSessionWrapper() {
		// Created lazily and kept in the inherited field, so repeated calls return the same mock
		// session.
		if (super.httpSessionWrapper == null) {
			super.httpSessionWrapper = new MockSessionWrapper();
		}
		return super.httpSessionWrapper;
	}

	@Override
	public int getSessionTimeoutInSeconds() {
		return this.sessionTimeoutInSeconds;
	}

	@Override
	public void setSessionTimeoutInSeconds(int seconds) {
		this.sessionTimeoutInSeconds = seconds;
	}

	@Override
	public String getIpAddress() {
		return HOST;
	}

	@Override
	public String getHeaderValue(IHttpHeader headerName) {
		// Only the user agent header has a value; every other header reads as null.
		if (EHttpRequestHeader.USER_AGENT.equals(headerName)) {
			return USER_AGENT;
		}
		return null;
	}

	@Override
	public List<Locale> getLocales() {
		// Builds a new single-element list on each call, holding the JVM default locale at the
		// time of the call.
		final List<Locale> locales = new ArrayList<>();
		locales.add(Locale.getDefault());
		return locales;
	}

	@Override
	public SessionScope getRequestedWebsessionId() {
		return this.getWebsessionId();
	}

	@Override
	public String getServletPath() {
		return SERVLET_PATH;
	}

	@Override
	public String getBaseUrl() {
		return BASE_URL;
	}

	@Override
	public String getParameterValue(IParameterDescription<?> parameter) {
		return null;
	}

	@Override
	public String getAuthType() {
		return null;
	}

}
