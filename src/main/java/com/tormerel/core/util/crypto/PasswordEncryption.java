package com.tormerel.core.util.crypto;

import com.tormerel.weboffice.commons.crypto.ApplicationEnvironmentType;
import com.tormerel.weboffice.commons.crypto.CryptoFacade;

/**
 * Decrypts the passwords that the program itself stored encrypted (see {@link CryptoFacade}).
 */
public class PasswordEncryption {

	/** The clear text of a password encrypted for the environment. */
	public String decrypt(String text, ApplicationEnvironmentType applicationEnvironmentType) {
		return CryptoFacade.INSTANCE.decrypt(text, applicationEnvironmentType).getString();
	}
}
