package com.tormerel.core.util.crypto;

import com.tormerel.weboffice.commons.crypto.ApplicationEnvironmentType;

public class PasswordEncryption {

	public String decrypt(String text, ApplicationEnvironmentType applicationEnvironmentType) {
		throw new UnsupportedOperationException("decrypt");
	}
}
