package com.tormerel.functions.data.field;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueList;
import com.tormerel.functions.impl.filtering.Filter2;

import java.math.BigInteger;

/**
 * A column that can build value lists for filtering and autocomplete.
 */
public interface FilterableField extends DataColumn {

	@SuppressWarnings("rawtypes")
	ValueList createFilter(Filter2 filter, BigInteger rows
			, boolean descending, boolean fillAutoCompleteValues);

	String getDisplayName();

	DataColumn getBaseColumn();

	boolean isSearchable();
}
