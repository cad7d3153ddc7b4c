package com.tormerel.core.data.query.condition;

public enum BooleanOperator {
	AND;
}
