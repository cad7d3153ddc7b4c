package com.tormerel.core.data.query.condition;

public enum ComparisonOperator {
	LESS_THAN, LESS_THAN_OR_EQUAL_TO, GREATER_THAN, GREATER_THAN_OR_EQUAL_TO;
}
