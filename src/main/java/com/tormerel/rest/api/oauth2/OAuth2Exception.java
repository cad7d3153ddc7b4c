/*
 * Checked exception for a rejected token request, optionally carrying the underlying cause.
 */
package com.tormerel.rest.api.oauth2;

public class OAuth2Exception extends Exception {

	public OAuth2Exception(String message) {
		super(message);
	}

	public OAuth2Exception(String message, Throwable cause) {
		super(message, cause);
	}
}
