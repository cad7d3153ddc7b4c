package com.tormerel.functions.impl.filterquery;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.filtering.Filter2;

/**
 * Source of selectable values for a filter; the query is built by ConditionQueryBuilder from this
 * object.
 */
public interface FilteredValues
{
	public default ValueList buildQuery(final Filter2 filter, final FilterPurpose context)
	{
		// Sources that are not QueryContainerSupplier and DataColumn give an empty list.
		return new ConditionQueryBuilder().setSource(this)
				.setFilter(filter)
				.setContext(context)
				.build();
	}

	/**
	 * Get Possible Values for the given column. By default all values of the column.
	 *
	 * @param column The column to get the values of
	 * @param rq The result description
	 * @param filter The filter based on the configuration
	 *
	 * @return possible Values
	 */
	@SuppressWarnings("unused")
	public default ValueList getPossibleValues(final DataColumn column, final ResultDescription rq, final Filter2 filter)
	{
		// By default the column's full value list, with the filter and result description ignored.
		return ValueList.of(column);
	}
}
