/*
 * Defines a filter contract built around one Condition, from which emptiness, column matching and
 * conversion are derived.
 */
package com.tormerel.functions.impl.filtering;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.condition.CompConstant;
import com.tormerel.core.data.query.condition.Condition;

public interface Filter2 extends Filter, DataFilter, XmlFilter, QueryFilter {
	Condition getCondition();

	default boolean isEmpty() {
		// A filter is empty when its condition is missing, nullable, or a constant whose value is
		// Boolean.TRUE, so such a filter adds nothing when filters are combined.
		return getCondition() == null || getCondition().isNullable() || isAlwaysTrue(getCondition());
	}

	static boolean isAlwaysTrue(Condition condition) {
		if (!(condition instanceof CompConstant))
			return false;
		return condition.getConstantValue() == Boolean.TRUE;
	}

	default boolean matches(DataColumn column) {
		// A filter matches a column when rebinding its condition to that column leaves the
		// condition equal.
		return getCondition().equals(getCondition().withColumn(column));
	}

	static Filter2 orEmpty(Filter2 filter) {
		return filter == null ? ConditionFilter.EMPTY : filter;
	}

	/**
	 * Same as {@link #getCondition()}.
	 */
	default Condition toCondition() {
		return getCondition();
	}
}
