package com.tormerel.core.data.query.parsing.where.tokens;

/**
 * The comparison operators of a where clause; {@link #toString()} gives the operator as written.
 */
public enum QueryOperator implements Token {
	NOT_EQUAL_TO_2("!="), GREATER_THAN(">"), GREATER_THAN_OR_EQUAL_TO(">="), LESS_THAN("<"),
	LESS_THAN_OR_EQUAL_TO("<="), NOT_EQUAL_TO("<>"), EQUAL_TO("=");

	private final String text;

	QueryOperator(String text) {
		this.text = text;
	}

	/** True when the token, as text (String.valueOf), is this operator. */
	public boolean matches(Object value) {
		return text.equals(String.valueOf(value).trim());
	}

	@Override
	public String toString() {
		return text;
	}
}
