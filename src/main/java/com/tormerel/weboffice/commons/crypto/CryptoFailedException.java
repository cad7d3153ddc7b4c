package com.tormerel.weboffice.commons.crypto;

/**
 * An encryption or decryption that could not be done: no key, or a value that was not made with
 * the key.
 */
public class CryptoFailedException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public CryptoFailedException(String message) {
		super(message);
	}

	public CryptoFailedException(String message, Throwable cause) {
		super(message, cause);
	}
}
