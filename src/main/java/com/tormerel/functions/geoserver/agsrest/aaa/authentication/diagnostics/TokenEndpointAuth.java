/*
 * How the token endpoint is authenticated, anonymously or with integrated Windows authentication,
 * each labelled for ConnectionInfo.describe output.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics;

public enum TokenEndpointAuth implements Labeled {
	ANON("anonymous"),
	NTLM("iwa (integrated-windows-authentication)");

	private final String label;

	private TokenEndpointAuth(final String label) {
		this.label = label;
	}

	@Override
	public String getLabel() {
		return label;
	}
}
