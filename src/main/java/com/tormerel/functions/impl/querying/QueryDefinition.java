package com.tormerel.functions.impl.querying;

import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.functions.impl.AbstractResultColumn;

/**
 * What a query asks for: the result columns (field set), the condition and the result description
 * (sort, limits). Every query ({@link Query2}) is one; spatial queries combine several.
 *
 * @param <R> the kind of result columns
 */
public interface QueryDefinition<R extends AbstractResultColumn<?>> {

	R getFieldSet();

	Condition getCondition();

	ResultDescription getQuery();

	/**
	 * @return true if the results are not shown to the user
	 */
	default boolean isHidden() {
		return false;
	}

	/**
	 * Whether the query's results are kept (persisted) for later requests; queries are not persisted
	 * unless they say so.
	 */
	default boolean isPersisted() {
		return false;
	}
}
