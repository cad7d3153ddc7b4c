package com.tormerel.core.data.query.condition;

import com.tormerel.core.data.query.condition.operator.BooleanCombiner;

/**
 * The operator joining the conditions of a {@link BooleanExpression}; the same as
 * {@link BooleanCombiner}.
 */
public enum BooleanOperator {
	AND(BooleanCombiner.AND), OR(BooleanCombiner.OR);

	private final BooleanCombiner combiner;

	BooleanOperator(BooleanCombiner combiner) {
		this.combiner = combiner;
	}

	/** The combiner of the same operator. */
	public BooleanCombiner getCombiner() {
		return combiner;
	}
}
