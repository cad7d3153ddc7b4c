/*
 * Lists kinds of generated token, each with a fixed label string that getLabel returns for the
 * Labeled interface.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Labeled;

/**
 * Type of generated token
 */
public enum TokenType implements Labeled {

	OAUTH("oauth-token"),
	PORTAL("portal-token"),
	FEDERATED_SERVER("federated-server-token"),
	STANDARD_SERVER("standard-server-token"),
	WEB_TIER("web-tier"),
	UNKNOWN("unknown")
	;

	private final String token;

	TokenType(String token) {
		this.token = token;
	}

	@Override
	public String getLabel() {
		return token;
	}
}
