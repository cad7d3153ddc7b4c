package com.tormerel.core.data.query.parsing.where.tokens;

public enum QueryOperator {
	NOT_EQUAL_TO_2, GREATER_THAN, GREATER_THAN_OR_EQUAL_TO, LESS_THAN, LESS_THAN_OR_EQUAL_TO, NOT_EQUAL_TO, EQUAL_TO;

	public boolean matches(Object value) {
		throw new UnsupportedOperationException("matches");
	}
}
