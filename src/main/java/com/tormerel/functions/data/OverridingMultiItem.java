package com.tormerel.functions.data;

import com.tormerel.core.data.ValueSource;
import com.tormerel.functions.data.recordset.AbstractRecordset;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

/**
 * A multi layer record whose values are overridden by another row, e.g. the full-text search hit
 * the record was found by (with its name and score).
 */
public class OverridingMultiItem extends MultiRecordItem {
	private static final long serialVersionUID = -3186517393372064412L;

	private final transient ValueSource overrideRecord;

	public OverridingMultiItem(final AbstractRecordset<AbstractQueryResult, ?> recordset, final String viewId,
			final String displayValue, final ValueSource record, final ValueSource overrideRecord) {
		super(recordset, viewId, displayValue, record);
		this.overrideRecord = overrideRecord;
	}

	/**
	 * @return the row that overrides the values of the record
	 */
	public ValueSource getOverrideRecord() {
		return overrideRecord;
	}
}
