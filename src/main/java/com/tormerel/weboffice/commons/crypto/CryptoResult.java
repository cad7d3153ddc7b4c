package com.tormerel.weboffice.commons.crypto;

/**
 * The outcome of an encryption or decryption: the resulting text and, where the input was unusual
 * (e.g. a stored value that was not encrypted), a warning.
 */
public class CryptoResult {

	private final String string;
	private final String warning;

	public CryptoResult(String string, String warning) {
		this.string = string;
		this.warning = warning;
	}

	public CryptoResult(String string) {
		this(string, null);
	}

	public String getString() {
		return string;
	}

	public boolean containsWarning() {
		return warning != null;
	}

	public String getWarning() {
		return warning;
	}
}
