package com.tormerel.core.security.credentials;

/**
 * A password. Its text is {@link #getValue()} (and its {@code toString()}); anything written to a
 * log uses {@link #getMasked()} instead.
 */
public interface Password {

	/** The password text; empty, never null, for no password. */
	String getValue();

	/** The password text as characters (e.g. for {@link java.net.PasswordAuthentication}). */
	default char[] toCharArray() {
		return getValue() == null ? new char[0] : getValue().toCharArray();
	}

	/** True when the password has no characters. */
	default boolean isEmpty() {
		return getValue() == null || getValue().isEmpty();
	}

	/** True when the password is empty or only blanks. */
	default boolean isBlank() {
		return getValue().trim().isEmpty();
	}

	/** The password masked for logs: one '*' per character. */
	default String getMasked() {
		return PasswordMasker.mask(getValue());
	}

	/** Same as {@link #getValue()}. */
	default String getClearText() {
		return getValue();
	}

	/** Same as {@link #getValue()}. */
	default String getPassword() {
		return getValue();
	}

	/** Same as {@link #getMasked()}. */
	default String toLogString() {
		return getMasked();
	}

	/** True when the password has characters (see {@link #isEmpty()}). */
	default boolean isDefined() {
		return !isEmpty();
	}

	/** Same as {@link #getValue()} (e.g. the authentication part of a service's cache key). */
	default String getIdentity() {
		return getValue();
	}

	/** Same as {@link #getValue()}. */
	default String getKey() {
		return getValue();
	}

	/** Same as {@link #getValue()}. */
	default String getName() {
		return getValue();
	}
}
