package com.tormerel.core.data.query.condition;

import com.tormerel.core.data.DataColumn;

public class InCondition {

	/* used: new ConditionFilter(InCondition.create(keyColumn, objectIds.toArray(new String[0]))), */

	public static Object create(DataColumn dataColumn, String[] strings) {
		throw new UnsupportedOperationException("create");
	}
}
// gen2
