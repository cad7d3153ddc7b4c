package com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokens;

/**
 * TokenAuthMode.
 */
public enum TokenAuthMode {
	OAUTH_ANON,
	OAUTH_NTLM,
	PORTAL_ANON,
	PORTAL_NTLM,
	SERVER_ANON,
	SERVER_NTLM,
	UNKNOWN;
}
