package com.tormerel.core.data;

import java.io.Serializable;
import java.util.Objects;

/**
 * The identifier of a data set (table, layer, query result, ...) as the client knows it: a plain
 * text value with equality by that text.
 */
public final class GenIdentifier implements Serializable, Comparable<GenIdentifier> {

	private static final long serialVersionUID = 1L;

	private final String value;

	private GenIdentifier(String value) {
		this.value = Objects.requireNonNull(value, "identifier");
	}

	public static GenIdentifier of(String value) {
		return new GenIdentifier(value);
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
		return value.compareTo(other.value);
	}

	@Override
	public boolean equals(Object obj) {
		return this == obj || (obj instanceof GenIdentifier && value.equals(((GenIdentifier) obj).value));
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
