package com.tormerel.functions.data.field;

import com.tormerel.comm.fields.EGenericType;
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

	/** Same as {@link #getGenericType()}. */
	default EGenericType getFieldGenericType() {
		return getGenericType();
	}

	/** Same as {@link #getDisplayName()}. */
	default String getDisplayName4() {
		return getDisplayName();
	}

	/** Same as {@link #getIdentifier()}. */
	default String getId() {
		return getIdentifier();
	}
}
