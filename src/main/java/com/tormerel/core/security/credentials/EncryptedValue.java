package com.tormerel.core.security.credentials;

/**
 * A value that is stored encrypted and can be decrypted.
 */
public interface EncryptedValue {

	String getEncryptedValue();

	String getDecryptedValue();
}
