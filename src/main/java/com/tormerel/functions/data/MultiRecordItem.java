package com.tormerel.functions.data;

import com.tormerel.core.data.ValueSource;
import com.tormerel.functions.data.recordset.AbstractRecordset;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

/**
 * A record found by a multi layer identify: the feature of one layer with its display value.
 */
public class MultiRecordItem extends AbstractRecordItem<AbstractQueryResult> {
	private static final long serialVersionUID = 4447811563216405155L;

	private final String displayValue;

	public MultiRecordItem(final AbstractRecordset<AbstractQueryResult, ?> recordset, final String viewId, final String displayValue,
			final ValueSource record) {
		super(recordset, viewId, displayValue, record);
		this.displayValue = displayValue;
	}

	public String getDisplayValue() {
		return displayValue;
	}

	public String getFeatureId() {
		return getViewName();
	}

	/**
	 * @return the id of the record within its table
	 */
	public String getRecordId() {
		return getViewName();
	}

	/**
	 * @return the row (feature query row) the record was read from
	 */
	public ValueSource getSourceRecord() {
		return getRecord();
	}

	public ValueSource getFeatureQuery() {
		return getRecord();
	}
}
