package com.tormerel.functions.controller.edit3;

import java.util.Objects;

/**
 * The key of an edited feature as returned to the client: the name of the key (field or service)
 * and its value, which may be null when only the name is known.
 */
public final class FeatureKey {

	private final String name;
	private final String value;

	/**
	 * @param name the name of the key
	 * @param value the value of the key; kept as text, null stays null
	 */
	public FeatureKey(final String name, final Object value) {
		this.name = name;
		this.value = value == null ? null : String.valueOf(value);
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	@Override
	public boolean equals(final Object o) {
		if (!(o instanceof FeatureKey)) {
			return false;
		}
		final FeatureKey other = (FeatureKey) o;
		return Objects.equals(name, other.name) && Objects.equals(value, other.value);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, value);
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
