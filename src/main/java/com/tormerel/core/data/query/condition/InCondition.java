package com.tormerel.core.data.query.condition;

import com.tormerel.core.data.DataColumn;

public class InCondition {

	public static Object create(DataColumn dataColumn, String[] strings) {
		throw new UnsupportedOperationException("create");
	}
}
