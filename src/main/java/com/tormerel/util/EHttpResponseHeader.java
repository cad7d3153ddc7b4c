/*
 * Lists response headers as constants, each giving through IHttpHeader its field name as sent on
 * the wire.
 */
package com.tormerel.util;

/**
 * Response headers.
 */
public enum EHttpResponseHeader implements IHttpHeader {

	ACCESS_CONTROL_ALLOW_ORIGIN("Access-Control-Allow-Origin"),
	CONTENT_TYPE("Content-Type"),
	LOCATION("Location"),
	SET_COOKIE("Set-Cookie"),
	WWW_AUTHENTICATE("WWW-Authenticate");

	private final String fieldName;

	EHttpResponseHeader(String fieldName) {
		this.fieldName = fieldName;
	}

	@Override
	public String getFieldName() {
		return fieldName;
	}
}
