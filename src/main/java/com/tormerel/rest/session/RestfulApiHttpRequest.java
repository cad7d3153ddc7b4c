/*
 * Stands in for a servlet request when REST work runs without an incoming HTTP call. It wraps no
 * real request and reports localhost as the client, a fixed user agent and servlet path, and the
 * default locale. It has its own random websession id, which it also returns as the requested id.
 * No parameters or auth type are present.
 */
package com.tormerel.rest.session;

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

public class RestfulApiHttpRequest extends ServletRequestWrapper {

	private static final String SERVLET_PATH = "rest";

	public static final String BASE_URL = "http://localhost/".concat(SERVLET_PATH).concat("/");

	private static final String USER_AGENT = "WEBOFFICE_RESTFUL_API";

	private static final String LOCALHOST = "localhost";

	/**
	 * Starts at -1, and only setSessionTimeoutInSeconds changes it.
	 */
	private int sessionTimeoutInSeconds = -1;

	/**
	 * A new id is made for each instance, so every synthetic request belongs to its own
	 * websession.
	 */
	private SessionScope websessionId = WebsessionIdFactory.createRandomId();

	/**
	 * Constructor
	 */
	public RestfulApiHttpRequest() {
		super(null);
	}

	@Override
	public SessionScope getWebsessionId() {
		return websessionId;
	}

	@Override
	public SessionWrapper getOrCreateServletSessionWrapper() {
		// The mock session wrapper is created on first use and reused by later calls on the same
		// request.
		if (httpSessionWrapper == null) {
			httpSessionWrapper = new MockSessionWrapper();
		}
		return httpSessionWrapper;
	}

	@Override
	public int getSessionTimeoutInSeconds() {
		return this.sessionTimeoutInSeconds;
	}

	@Override
	public void setSessionTimeoutInSeconds(int sessionTimeout) {
		this.sessionTimeoutInSeconds = sessionTimeout;
	}

	@Override
	public String getIpAddress() {
		return LOCALHOST;
	}

	@Override
	public String getHeaderValue(IHttpHeader header) {
		// Only the user-agent header has a value; every other header reads as null.
		if (header == EHttpRequestHeader.USER_AGENT) {
			return USER_AGENT;
		}
		return null;
	}

	@Override
	public List<Locale> getLocales() {
		// Builds a new one-element list on each call, holding the JVM default locale as it is at
		// that moment.
		List<Locale> result = new ArrayList<Locale>();
		result.add(Locale.getDefault());
		return result;
	}

	@Override
	public SessionScope getRequestedWebsessionId() {
		return getWebsessionId();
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
	public String getParameterValue(IParameterDescription<?> paramDesc) {
		return null;
	}

	@Override
	public String getAuthType() {
		return null;
	}

}
