/*
 * Immutable backend address with optional credentials, from which the full SOAP service URL is
 * built.
 */
package com.tormerel.functions.impl.service2;

import com.tormerel.core.security.credentials.Credentials;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ServiceEndpoint {
	private static final String SERVICE_FILE_NAME = "SoapService1.asmx";
	private final String baseUrl;
	private final Credentials credentials;

	public ServiceEndpoint(final String baseUrl, final Credentials credentials) {
		// A trailing slash is added only when it is missing, so "base" and "base/" both give the
		// service URL "base/SoapService1.asmx".
		this.baseUrl = StringUtils.appendIfMissing(baseUrl,"/");
		this.credentials= credentials;
	}
	
	/**
	 * With this constructor the credentials stay null.
	 */
	public ServiceEndpoint(final String baseUrl) {
		this(baseUrl, null);
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public String getServiceUrl() {
		return baseUrl.concat(SERVICE_FILE_NAME);
	}

	public Credentials getCredentials() {
		return credentials;
	}

	@Override
	public String toString() {
		final ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		tsb.append(baseUrl);
		tsb.append(credentials);
		return tsb.toString();
	}

}
