package com.tormerel.core.security.credentials;

import com.tormerel.core.security.credentials.encrypted.AbstractEncryptedPassword;
import com.tormerel.weboffice.commons.crypto.ApplicationEnvironmentType;

/**
 * A user password stored encrypted with the key of the users' environment (WEBOFFICE_USER).
 */
public class EncryptedPassword extends AbstractEncryptedPassword {

	public EncryptedPassword(String encryptedValue) {
		super(encryptedValue, ApplicationEnvironmentType.WEBOFFICE_USER);
	}
}
