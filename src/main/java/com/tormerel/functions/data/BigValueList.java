package com.tormerel.functions.data;

import com.tormerel.core.data.ValueList;

/**
 * A value list that is too big to be sent to the client record by record; clients that render HTML
 * get it as one rendered select field instead. Holds the same values as the list it wraps.
 */
public class BigValueList extends ValueList {

	public BigValueList(ValueList values) {
		super(values);
	}

	@Override
	public ValueList copy() {
		return new BigValueList(this);
	}
}
