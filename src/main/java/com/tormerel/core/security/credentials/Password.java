package com.tormerel.core.security.credentials;

/**
 * A password. Its text is {@link #getValue()} (and its {@code toString()}); anything written to a
 * log uses {@link #getMasked()} instead.
 */
public interface Password {

	/** The password text; empty, never null, for no password. */
	String getValue();

	/** True when the password is empty or only blanks. */
	default boolean isBlank() {
		return getValue().trim().isEmpty();
	}

	/** The password masked for logs: one '*' per character. */
	default String getMasked() {
		return PasswordMasker.mask(getValue());
	}
}
