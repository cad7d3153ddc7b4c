package com.tormerel.functions.data.recordset;

/**
 * The kinds of recordsets: what produced the records.
 */
public enum RecordsetType {
	/** records of a query result */
	QUERY,
	/** records of a map tip */
	MAPTIP,
	/** records of a multi layer identify */
	MULTILAYER,
	/** records of a joined table */
	JOIN_TABLE
}
