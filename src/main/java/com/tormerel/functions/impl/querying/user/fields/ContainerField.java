/*
 * Exposes a plain column of a query source's data table as a filterable user field that has no
 * search-field config. When it builds filter values, it hands the column, a result description and
 * the filter to the owning UserQuerySource, which loads the possible values.
 */
package com.tormerel.functions.impl.querying.user.fields;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.data.field.FilterableField;
import com.tormerel.functions.data.field.a.UserField;
import com.tormerel.functions.impl.SearchFieldWrapper;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.querying.user.UserQuerySource;

import java.math.BigInteger;

import javax.xml.namespace.QName;

public class ContainerField extends UserField implements FilterableField {
	private final UserQuerySource container;

	public ContainerField(DataColumn column, UserQuerySource container) {
		// The wrapper gets a null config because a container field is defined only by its column
		// and source.
		super(column, new SearchFieldWrapper(null, container));
		this.container = container;
	}

	@Override
	public boolean isFilterable() {
		// Non-string columns are always filterable, while string columns are filterable only when
		// indexed. For example, an unindexed string column gives false.
		return getGenericType() != EGenericType.STRING || getColumn().isIndexed();
	}

	@Override
	public boolean isCalculated() {
		return getColumn().isCalculated();
	}

	@Override
	public ValueList createFilter(Filter2 filter, BigInteger limit, boolean strict, boolean partial) {
		// The description comes from the limit and strict flag through the inherited createQuery.
		// The container then loads the column's values under the filter.
		ResultDescription desc = createQuery(limit, strict);

		return container.getPossibleValues2(getColumn(), desc, filter);
	}

	DataTable getLayer() {
		return this.container.getDataSource();
	}

	@Override
	public boolean isSearchable2() {
		// A container field never counts as searchable by this check. Column-level searchability
		// is answered by isSearchable instead.
		return false;
	}

	@Override
	public QName getQName() {
		// Callers must identify this field by getIdentifier, because every call here throws.
		throw UncheckedException.ni("no QName identifier defined here, maybe call getIdentifier() instead?");
	}

	/**
	 * Whether the underlying column can be searched.
	 */
	@Override
	public boolean isSearchable() {
		return getColumn().isSearchable();
	}
}
