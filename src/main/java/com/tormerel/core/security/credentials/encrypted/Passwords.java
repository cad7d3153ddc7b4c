package com.tormerel.core.security.credentials.encrypted;

import com.tormerel.core.security.credentials.Password;

import java.util.Objects;

/**
 * Makes plain passwords.
 */
public final class Passwords {

	private static final Password EMPTY = new PlainPassword("");

	private Passwords() {
	}

	/** The password of the text; the empty password for null. */
	public static Password of(String text) {
		return text == null ? EMPTY : new PlainPassword(text);
	}

	/** Same as {@link #copyOf(Password)}. */
	public static Password of(Password password) {
		return copyOf(password);
	}

	/** A plain copy of the password (e.g. of an encrypted one, decrypted once). */
	public static Password copyOf(Password password) {
		return password == null ? EMPTY : new PlainPassword(password.getValue());
	}

	public static Password empty() {
		return EMPTY;
	}

	/** A password given as plain text. */
	private static final class PlainPassword implements Password, java.io.Serializable {
		private static final long serialVersionUID = 1L;

		private final String value;

		private PlainPassword(String value) {
			this.value = value;
		}

		@Override
		public String getValue() {
			return value;
		}

		@Override
		public boolean equals(Object obj) {
			return obj instanceof Password && Objects.equals(value, ((Password) obj).getValue());
		}

		@Override
		public int hashCode() {
			return value.hashCode();
		}

		@Override
		public String toString() {
			return value;
		}
	}
}
