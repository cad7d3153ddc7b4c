package com.tormerel.rest.api.webauthor.services.bing.resource;

import com.tormerel.core.security.credentials.encrypted.AbstractEncryptedPassword;
import com.tormerel.weboffice.commons.crypto.ApplicationEnvironmentType;

/**
 * The Bing key of a request, encrypted with the key of the users' environment (WEBOFFICE_USER);
 * built by JAX-RS from the query parameter text.
 */
public class EncryptedBingToken extends AbstractEncryptedPassword {

	public EncryptedBingToken(final String encryptedValue) {
		super(encryptedValue, ApplicationEnvironmentType.WEBOFFICE_USER);
	}
}
