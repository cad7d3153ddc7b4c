package com.tormerel.core.data;

/**
 * A value source that holds one fixed value; every column evaluates to it.
 */
public class ConstantValue implements ValueSource {

	private final Object value;

	public ConstantValue(Object value) {
		this.value = value;
	}

	@Override
	public Object evaluate(DataColumn column) {
		return value;
	}

	/** The value as text; "null" for a null value. */
	@Override
	public String getIdentifier() {
		return String.valueOf(value);
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
