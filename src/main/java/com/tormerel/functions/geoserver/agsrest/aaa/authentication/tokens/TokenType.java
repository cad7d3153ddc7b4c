package com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokens;

/**
 * TokenType.
 */
public enum TokenType {
	OAUTH_ANON,
	PORTAL_ANON,
	PORTAL_NTLM;
}
