package com.tormerel.core.data.query.condition;

/**
 * A condition that compares a column with values (see {@link AbstractColumnCondition}).
 */
public abstract class Comparison extends Condition {

	protected Comparison(final boolean negate) {
		super(negate);
	}
}
