/*
 * Holds a password encrypted for one environment and decrypts it only when first asked, through
 * the EnvironmentCipher taken from the application injector, then keeps the plain text. getValue
 * and toString both go through getDecryptedValue, so calling either one triggers the decryption.
 */
package com.tormerel.core.security.credentials.encrypted;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.security.credentials.EncryptedValue;
import com.tormerel.core.security.credentials.Password;
import com.tormerel.core.util.n.EnvironmentCipher;
import com.tormerel.weboffice.commons.crypto.ApplicationEnvironmentType;

/**
 * A password that is given encrypted with the key of an environment; it is decrypted (with the
 * application's {@link EnvironmentCipher}) when its text is first needed.
 */
public abstract class AbstractEncryptedPassword implements Password, EncryptedValue {

	private final String encryptedValue;
	private final ApplicationEnvironmentType environment;
	/**
	 * Filled by getDecryptedValue. Because the field is transient, it is null again after
	 * deserialization, so the text is decrypted anew on the next request.
	 */
	private transient String decryptedValue;

	protected AbstractEncryptedPassword(String encryptedValue, ApplicationEnvironmentType environment) {
		// A null input is stored as empty text, so getDecryptedValue later returns empty without
		// calling the cipher.
		this.encryptedValue = encryptedValue == null ? "" : encryptedValue;
		this.environment = environment;
	}

	public ApplicationEnvironmentType getEnvironment() {
		return environment;
	}

	@Override
	public String getEncryptedValue() {
		return encryptedValue;
	}

	@Override
	public synchronized String getDecryptedValue() {
		if (decryptedValue == null) {
			decryptedValue = encryptedValue.isEmpty() ? ""
					: InjectorHolder.getInjector().getInstance(EnvironmentCipher.class).decrypt(encryptedValue, environment);
		}
		return decryptedValue;
	}

	@Override
	public String getValue() {
		return getDecryptedValue();
	}

	@Override
	public String toString() {
		return getDecryptedValue();
	}
}
