package com.tormerel.core.data.query.condition;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.condition.operator.MatchOperator;

/**
 * A criterion on one column: the column's value matches (or, negated, does not match) one of the
 * given values with the operator, as {@link CompChoice}.
 */
public class ColumnCriterion extends CompChoice {

	public ColumnCriterion(DataColumn column, MatchOperator operator, boolean negate, Comparable<?>... values) {
		super(column, operator, negate, values);
	}
}
