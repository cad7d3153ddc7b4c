package com.tormerel.functions.geoserver.agsrest.aaa.authentication.token.request;

import com.tormerel.core.security.credentials.Password;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl.RefererTokenCredentials;

import java.util.Optional;

/**
 * The credentials a token is requested with: user, password and the referer the token is bound
 * to (see {@link RefererTokenCredentials}).
 */
public class TokenRequest extends RefererTokenCredentials {

	public TokenRequest(String username, Password password, Optional<String> referer) {
		super(username, password, referer);
	}
}
