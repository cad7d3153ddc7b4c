/*
 * Offers no filter values and always reports itself searchable, whatever the column says.
 */
package com.tormerel.functions.impl.querying.user.fields;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueList;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.querying.user.UserQuerySource;

import java.math.BigInteger;

public class NoFilterContainerField extends ContainerField {
	public NoFilterContainerField(DataColumn column, UserQuerySource container) {
		super(column, container);
	}

	@Override
	public ValueList createFilter(Filter2 filter, BigInteger limit, boolean strict, boolean partial) {
		// No query is made; the limit and filter are ignored.
		return ValueList.empty();
	}

	@Override
	public boolean isSearchable() {
		return true;
	}
}
