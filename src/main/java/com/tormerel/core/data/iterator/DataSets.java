package com.tormerel.core.data.iterator;

public class DataSets {

	/* used: return DataSets.empty(); */

	public static RowIterator empty() {
		throw new UnsupportedOperationException("empty");
	}
}
// gen2
