package com.tormerel.functions.controller.auth.password;

import com.tormerel.core.security.credentials.Password;

import java.util.Objects;

/**
 * A password given as plain text, e.g. the password of a configured connection; null is taken as
 * no password.
 */
public class PasswordValue implements Password, java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private final String value;

	public PasswordValue(final String value) {
		this.value = value == null ? "" : value;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public boolean equals(final Object obj) {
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
