package com.tormerel.core.data;

import java.io.Serializable;
import java.util.Objects;

/**
 * The identifier of a data source (see {@link DataResource#getNewGenIdentifier()}), held as text.
 */
public final class NewGenIdentifier implements Serializable, Comparable<NewGenIdentifier> {

	private static final long serialVersionUID = 1L;

	private final String value;

	private NewGenIdentifier(String value) {
		this.value = value;
	}

	public static NewGenIdentifier of(String text) {
		return new NewGenIdentifier(text);
	}

	@Override
	public int compareTo(NewGenIdentifier other) {
		return String.valueOf(value).compareTo(String.valueOf(other.value));
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof NewGenIdentifier && Objects.equals(value, ((NewGenIdentifier) obj).value);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(value);
	}

	@Override
	public String toString() {
		return value;
	}
}
