package com.tormerel.functions.impl.querying;

import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.iterator.RowIterator;

public interface Queryable extends DataTable
{
	/**
	 * Runs the given query against this table and returns the resulting rows.
	 */
	RowIterator query(Query2<?> query);
}
