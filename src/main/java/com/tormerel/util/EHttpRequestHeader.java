package com.tormerel.util;

/**
 * Request headers. The referer is listed twice, in the lower case (REFERER_L) and the capitalized
 * (REFERER_U) spelling that clients and servers use.
 */
public enum EHttpRequestHeader implements IHttpHeader {

	ACCEPT("Accept"),
	ACCEPT_ENCODING("Accept-Encoding"),
	ACCEPT_LANGUAGE("Accept-Language"),
	AUTHORIZATION("Authorization"),
	CONTENT_TYPE("Content-Type"),
	COOKIE("Cookie"),
	HOST("Host"),
	REFERER_L("referer"),
	REFERER_U("Referer"),
	REVERSE_PROXY_CLIENT("X-Forwarded-For"),
	SOAP_ACTION("SOAPAction"),
	USER_AGENT("User-Agent");

	private final String fieldName;

	EHttpRequestHeader(String fieldName) {
		this.fieldName = fieldName;
	}

	@Override
	public String getFieldName() {
		return fieldName;
	}
}
