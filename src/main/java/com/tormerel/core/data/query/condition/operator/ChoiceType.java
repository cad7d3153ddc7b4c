/*
 * An enum with the single constant RANGE and no other members.
 */
package com.tormerel.core.data.query.condition.operator;

public enum ChoiceType {
	RANGE;
}
