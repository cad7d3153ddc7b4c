package com.tormerel.functions.impl.filtering;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.condition.Condition;

/**
 * A filter of query results by a condition, as map and feature services apply it; every {@link Filter2} is one.
 */
public interface QueryFilter {

	/**
	 * @return the condition the rows must meet, or null
	 */
	Condition getCondition();

	/**
	 * @return true if the filter does not restrict any rows
	 */
	boolean isEmpty();

	/**
	 * @return true if the condition is about the column
	 */
	boolean matches(DataColumn column);
}
