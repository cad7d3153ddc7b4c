package com.tormerel.core.data;

import java.util.List;

/**
 * The columns of a data set (table, layer, query result).
 */
public interface ColumnSet extends DataResource {

	List<? extends DataColumn> getColumns();

	/** The column of that name (or identifier); null when there is none. */
	DataColumn getColumn(String name);

	/** The identifier of the data set. */
	GenIdentifier getNewGenIdentifier();
}
