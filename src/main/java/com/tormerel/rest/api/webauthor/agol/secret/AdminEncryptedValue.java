package com.tormerel.rest.api.webauthor.agol.secret;

import com.tormerel.core.security.credentials.encrypted.AbstractEncryptedPassword;
import com.tormerel.weboffice.commons.crypto.ApplicationEnvironmentType;

/**
 * Value Object with an encrypted password inside, encrypted for the
 * WEBOFFICE_ADMIN environment.
 *
 */
public class AdminEncryptedValue extends AbstractEncryptedPassword {

	/**
	 * The encryption environment is fixed to WEBOFFICE_ADMIN, so decryption uses that environment.
	 */
	public AdminEncryptedValue(final String encryptedText) {
		super(encryptedText, ApplicationEnvironmentType.WEBOFFICE_ADMIN);
	}

}
