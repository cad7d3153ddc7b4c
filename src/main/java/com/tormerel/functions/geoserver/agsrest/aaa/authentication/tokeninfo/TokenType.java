package com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokeninfo;

/**
 * TokenType.
 */
public enum TokenType {
	OAUTH_NTLM,
	SERVER_ANON,
	SERVER_NTLM,
	UNKNOWN;
}
