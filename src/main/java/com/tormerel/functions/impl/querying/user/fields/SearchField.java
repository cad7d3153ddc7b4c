/*
 * Wraps one configured search field of a query source as a user field whose possible values can be
 * listed and filtered. The column comes from the source's data table, looked up by the config's
 * selfield name. Value lists come from the container's getPossibleValues2. The container first
 * merges in its own filters for a purpose, and ValueList.refine then narrows the result with the
 * same filter. fetchWithLimit enforces the global list-size limit. Loading with a timing log goes
 * through a PossibleValuesLoader bound to this field.
 */
package com.tormerel.functions.impl.querying.user.fields;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.SEARCHFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.query.QueryLimits;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.data.field.FilterableField;
import com.tormerel.functions.data.field.a.UserField;
import com.tormerel.functions.impl.SearchFieldWrapper;
import com.tormerel.functions.impl.filterquery.FilteredValues;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.querying.user.QueryContainerSupplier;
import com.tormerel.functions.impl.querying.user.UserQuerySource;
import com.tormerel.functions.impl.querying.user.valuecache.PossibleValuesLoader;
import com.tormerel.functions.impl.querying.user.valuecache.PossibleValuesRequest;
import com.tormerel.functions.impl.querying.user.valuecache.SynonymGroupBuilder;

import java.math.BigInteger;
import java.util.List;

import javax.xml.namespace.QName;

public class SearchField extends UserField implements FilterableField, QueryContainerSupplier, FilteredValues {
	private final SEARCHFIELD_Config config;
	private final UserQuerySource container;
	private final PossibleValuesLoader handler;

	public SearchField(SEARCHFIELD_Config config, UserQuerySource container) {
		// The column is resolved in a static helper because the super call must come first, before
		// config or container can be stored.
		super(columnOf(config, container), new SearchFieldWrapper(config, container));
		this.config = config;
		this.container = container;
		// The loader holds this field and works through its container and filter methods.
		this.handler = new PossibleValuesLoader(this);
	}

	private static DataColumn columnOf(SEARCHFIELD_Config config2, UserQuerySource container2) {
		return container2.getDataSource().getColumn(config2.getSelfield());
	}

	@Override
	public String getDisplayName4() {
		// The configured alias is used only when it resolves to a non-void name. Otherwise the
		// inherited display name applies.
		if (config != null && config.getSelfieldalias() != null) {
			String name = ResourceLookup.resolveName(config.getSelfieldalias());

			if (!Objects.isVoid(name)) {
				return name;
			}
		}

		return super.getDisplayName4();
	}

	public List<List<String>> getValues() {
		// The synonym groups are rebuilt from the config on every call.
		return new SynonymGroupBuilder(config).buildGroups();
	}

	@Override
	public boolean isFilterable() {
		// Only a string field that is case-insensitive and unindexed is not filterable. For
		// example, a string field with search_case_insensitive on and no index gives false, while
		// the same field with an index gives true.
		return getGenericType() != EGenericType.STRING || !config.isSearch_Case_Insensitive() || getColumn().isIndexed();
	}

	@Override
	public boolean isCalculated() {
		return getColumn().isCalculated();
	}

	@Override
	public ValueList createFilter(Filter2 filter, BigInteger limit, boolean strict, boolean partial) {
		// The request carries this field as its container together with all four arguments, and
		// execute produces the list.
		return new PossibleValuesRequest()
				.setContainer(this)
				.setFilter(filter)
				.setLimit(limit)
				.setStrict(strict)
				.setPartial(partial)
				.execute();
	}

	public ValueList fetchWithLimit(Filter2 filter, boolean allowMoreCount) {
		ValueList ret = buildFilter(filter, FilterPurpose.FILTERING_ATTRIBUTIVE_QUERY_RESULT);

		// A list is returned when it is complete, when the caller allows more values, or when its
		// count is within the maximum. For example, with a maximum of 1000 and 1500 values, an
		// incomplete list, and allowMoreCount false, the method throws TOO_MANY_VALUES.
		if (ret.isComplete() || allowMoreCount || QueryLimits.getMaxListValueCount() >= ret.getCount()) {
			return ret;
		}

		throw new UncheckedException(ret.getCount() + " " + getColumn().getName9() + " values found on " + container.toString() +
				(filter == null ? "" : " having " + filter.toString())
				+ ". Limit: " + QueryLimits.getMaxListValueCount(),
				null, CLIENT_ERROR_CODE.TOO_MANY_VALUES, ret.getCount(), getDisplayName4(), QueryLimits.getMaxListValueCount());
	}

	/**
	 * The values of this field (sorted, up to the maximum list count) that meet the filter combined with the
	 * filters of the container for the purpose.
	 */
	public ValueList buildFilter(Filter2 filter, FilterPurpose purpose) {
		// The combined filter, not the caller's raw filter, is what reaches the overload and
		// ValueList.refine.
		return buildFilter(container.combineWith(filter, purpose), ResultDescription.forColumn(this));
	}

	public ValueList buildFilter(Filter2 filter, ResultDescription desc) {
		// The container loads the raw values, and refine then narrows them with the same filter
		// for this field.
		ValueList list = container.getPossibleValues2(this, desc, filter);
		return ValueList.refine(this, list, filter);
	}

	public ValueList buildLoggedFilter(Filter2 filter, boolean allowMoreCount, ResultDescription desc, TimedAction log) {
		// Limit checks and timing are left to the loader created in the constructor.
		return handler.loadValues(filter, allowMoreCount, desc, log);
	}

	@Override
	public String getIdentifier() {
		return String.valueOf(config.getId_Searchfield());
	}

	DataTable getLayer() {
		return this.container.getDataSource();
	}

	public SEARCHFIELD_Config getConfig() {
		return config;
	}

	public boolean isSameConfig(SEARCHFIELD_Config other) {
		// This is a reference comparison, so an equal but separate config object gives false.
		return other == this.config;
	}

	@Override
	public UserQuerySource getContainer() {
		return container;
	}

	@Override
	public boolean isSearchable2() {
		if (config == null) {
			return false;
		}
		// Without a config the field is not searchable this way. With one, the externalcall_only
		// flag decides.
		return config.isExternalcall_Only();
	}

	@Override
	public QName getQName() {
		// Callers must identify this field by getIdentifier, which returns the search field id,
		// because every call here throws.
		throw UncheckedException.ni("no QName identifier defined here, maybe call getIdentifier() instead?");
	}

	/**
	 * The column of the field; same as {@link #getColumn()}.
	 */
	public DataColumn getColumn2() {
		return getColumn();
	}

	/**
	 * Whether the underlying column can be searched.
	 */
	@Override
	public boolean isSearchable() {
		return getColumn().isSearchable();
	}

	/**
	 * The layer or table the field belongs to; same as {@link #getContainer()}.
	 */
	public UserQuerySource getSource() {
		return container;
	}

	/**
	 * Whether values are compared with case (the configured search_case_insensitive is off).
	 */
	public boolean isCaseSensitive() {
		return config != null && !config.isSearch_Case_Insensitive();
	}

	/**
	 * The result description of the values of this field, sorted and limited to the given count.
	 */
	public ResultDescription fetchWithLimit(java.math.BigInteger maxCount, boolean readOnly) {
		// Unlike the other fetchWithLimit, this overload loads no values. It only builds the
		// description with the given maximum count.
		return ResultDescription.forColumnWithLimit(this, maxCount, readOnly, true);
	}
}
