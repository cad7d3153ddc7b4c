package com.tormerel.core.data.query.condition;

import com.tormerel.core.data.DataColumn;

/**
 * Builds the IN condition of a column over given values.
 */
public class InCondition {

	private InCondition() {
	}

	/** Same as {@link CompChoice#create(DataColumn, Comparable[])}. */
	public static Condition create(DataColumn dataColumn, String[] values) {
		return CompChoice.create(dataColumn, values);
	}
}
