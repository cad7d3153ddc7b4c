package com.tormerel.core.data;

/**
 * A column set that is shown to the user: it names its primary (key) column and the column whose
 * value names a record.
 */
public interface DisplayableColumnSet extends ColumnSet {

	/** The key column; null when the data set has none. */
	DataColumn getPrimaryColumn();

	/** The column whose value names a record; the primary column unless the set names another. */
	default DataColumn getDisplayColumn() {
		return getPrimaryColumn();
	}
}
