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

	/**
	 * Whether lookups (autocomplete value lists) of this field may be logged; only searchable fields
	 * are looked up by the user.
	 */
	default boolean getLookupOptions() {
		return isSearchable();
	}

	/**
	 * The number of decimal places of the values: that of the base column when it is a filterable
	 * field itself, else 0 (values are shown as they are stored).
	 */
	default int getPrecision() {
		final DataColumn base = getBaseColumn();
		return base instanceof FilterableField && base != this ? ((FilterableField) base).getPrecision() : 0;
	}

	/**
	 * Whether values of the field can be filtered: non-string fields always, string fields when
	 * their column is indexed.
	 */
	default boolean isFilterable() {
		return getGenericType() != EGenericType.STRING || isIndexed();
	}

	/** Whether the field is offered for searching; by default {@link #isSearchable()}. */
	default boolean isSearchable2() {
		return isSearchable();
	}
}
