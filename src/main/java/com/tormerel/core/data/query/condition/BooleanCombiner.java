package com.tormerel.core.data.query.condition;

public enum BooleanCombiner {
	OR, AND;
}
