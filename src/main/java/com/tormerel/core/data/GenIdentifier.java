package com.tormerel.core.data;

import java.io.Serializable;
import java.util.Objects;

/**
 * The identifier of a data set (table, layer, query result, ...) as the client knows it: a plain
 * text value with equality by that text.
 */
public class GenIdentifier implements Serializable, Comparable<GenIdentifier> {

	private static final long serialVersionUID = 1L;

	private final String value;

	/** For subtypes (e.g. {@link NewGenIdentifier}) that may also hold no text. */
	protected GenIdentifier(String value) {
		this.value = value;
	}

	public static GenIdentifier of(String value) {
		return new GenIdentifier(Objects.requireNonNull(value, "identifier"));
	}

	/** Same as {@link #of(String)}; for identifiers read back from their text form. */
	public static GenIdentifier fromString(String value) {
		return of(value);
	}

	/** Same as {@link #of(String)}; for identifiers made from a name. */
	public static GenIdentifier fromName(String name) {
		return of(name);
	}

	public String getValue() {
		return value;
	}

	@Override
	public int compareTo(GenIdentifier other) {
		return String.valueOf(value).compareTo(String.valueOf(other.value));
	}

	@Override
	public boolean equals(Object obj) {
		return this == obj || (obj instanceof GenIdentifier && Objects.equals(value, ((GenIdentifier) obj).value));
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
