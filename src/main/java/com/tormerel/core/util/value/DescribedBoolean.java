package com.tormerel.core.util.value;

import java.util.Objects;

/**
 * A boolean together with the reason for it, e.g. why a field is not editable. The variants of
 * this class in other packages extend it, so each of them can be handed on where this one is
 * expected.
 */
public class DescribedBoolean {

	public static final DescribedBoolean TRUE = new DescribedBoolean(true, null);
	public static final DescribedBoolean FALSE = new DescribedBoolean(false, null);

	private final boolean value;
	private final String description;

	public DescribedBoolean(boolean value, String description) {
		this.value = value;
		this.description = description;
	}

	public static DescribedBoolean of(boolean value) {
		return value ? TRUE : FALSE;
	}

	public boolean getValue() {
		return value;
	}

	/** Same as {@link #getValue()}, read as "is the described thing editable". */
	public boolean isEditable() {
		return value;
	}

	public boolean isAvailable() {
		return value;
	}

	/** Same as {@link #getValue()}: whether the described thing is shown. */
	public boolean getShown() {
		return value;
	}

	public boolean isEnabled() {
		return value;
	}

	public boolean isIncluded() {
		return value;
	}

	public boolean isComparable() {
		return value;
	}

	/** Same as {@link #getValue()}. */
	public boolean asBoolean() {
		return value;
	}

	/** The reason given for the value; null when there is none. */
	public String getDescription() {
		return description;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof DescribedBoolean)) {
			return false;
		}
		final DescribedBoolean other = (DescribedBoolean) obj;
		return value == other.value && Objects.equals(description, other.description);
	}

	@Override
	public int hashCode() {
		return Objects.hash(value, description);
	}

	@Override
	public String toString() {
		return description == null ? String.valueOf(value) : value + " (" + description + ")";
	}
}
