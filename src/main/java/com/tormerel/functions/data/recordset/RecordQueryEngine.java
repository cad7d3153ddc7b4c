package com.tormerel.functions.data.recordset;

import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.data.CliRecordItem;
import com.tormerel.functions.data.RecordSetAdapter;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

import java.util.Collections;

/**
 * Reads a record of a recordset back as rows of its result: what a query of the record's own result
 * (without relate condition) runs against.
 */
public class RecordQueryEngine {
	private final AbstractRecordset<AbstractQueryResult, ?> recordset;

	public RecordQueryEngine(final AbstractRecordset<AbstractQueryResult, ?> recordset) {
		this.recordset = recordset;
	}

	/**
	 * @return the record as the one row of the recordset's result
	 */
	public RowIterator execute(final CliRecordItem record) {
		return new RecordSetAdapter<AbstractQueryResult, CliRecordItem>(recordset, Collections.singletonList(record));
	}
}
