/*
 * Builds a table view over the full-text search whose rows are limited to the subindexes a group
 * project may see. The constructor collects the project's global-scope queries, turns each one
 * into an encoded subindex name and ORs equality conditions on SUBINDEX into one expression.
 * userFilterFor wraps that expression, and combineWith appends it to a user's filter. Both the
 * target and the per-key queries come from the helper of the search service singleton.
 */
package com.tormerel.functions.impl.fts.model.adapter;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.config.project.FULLTEXT_SEARCH_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.table.FtsDatasetConfigParameter;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.data.table.view.AbstractTableView;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.FilterCombiner;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.fts.FtsQueryRegistry;
import com.tormerel.functions.impl.fts.FtsSearchService;
import com.tormerel.functions.impl.fts.FtsUtils;
import com.tormerel.functions.impl.fts.SearchScope;
import com.tormerel.functions.impl.fts.model.FtsColumn;
import com.tormerel.functions.impl.fts.model.FtsService;
import com.tormerel.functions.impl.querying.Queryable;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.functions.impl.querying.user.QueryContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides a <i>FTS</i> suited query for a given v_Dataset_Id
 *
 */
public class FtsUserFeatureTypeQuery extends AbstractTableView<Queryable, FULLTEXT_SEARCH_Config> {

	public static final String FTS_DATASET_ID = "-9000000001 (fulltextsearch)";
	public static final String USER_DATASET_ID = "-9000000002";
	/**
	 * Used as the only subindex value when the project has no queries, so the filter compares
	 * SUBINDEX against this text.
	 */
	private static final String NO_SUBINDEX_MESSAGE = "NO_SUBINDEX_IS_ALLOWED_PLEASE_CHECK_THE_UM_PERMISSIONS";
	private final BooleanExpression filter;

	/**
	 * Create a new instance.
	 *
	 * @param element the configuration
	 * @param query   the query configuration
	 */
	public FtsUserFeatureTypeQuery(FULLTEXT_SEARCH_Config element, QUERY_Config query, GroupProject groupProject) {
		super(new FtsDatasetConfigParameter(element, query));

		// A list with a contains check keeps first-seen order and drops duplicates, so two queries
		// with the same encoded subindex yield one condition.
		List<String> subindexes = new ArrayList<>();
		for (QueryContainer queryable : FtsQueryRegistry.findQueries(groupProject, SearchScope.GLOBAL)) {
			String s = FtsUtils.encodeSubindexName(FtsUtils.getSubindex(queryable));
			if (!subindexes.contains(s)) {
				subindexes.add(s);
			}
		}
		// Conditions are joined by OR, so a row passes when its SUBINDEX equals any collected
		// name.
		filter = new BooleanExpression(BooleanCombiner.OR, false);

		// Without this step the OR expression would hold no conditions; with it, only rows whose
		// SUBINDEX equals the message text match.
		if (subindexes.isEmpty()) {
			subindexes.add(NO_SUBINDEX_MESSAGE);
		}

		for (String subindex : subindexes) {
			filter.add(new CompOneParam(FtsColumn.SUBINDEX, ComparisonOperator.EQUAL_TO, false, subindex));
		}
	}

	protected String getKeyForColumn(FtsService p) {
		return null;
	}

	@Override
	public Filter2 userFilterFor(FilterPurpose purpose) {
		// Each call makes a new ConditionFilter, but all of them share the one expression built in
		// the constructor; the purpose argument is ignored.
		return new ConditionFilter(filter);
	}

	@Override
	public String getDisplayName() {
		throw UncheckedException.ni();
	}

	@Override
	public String getIdentifier() {
		return "user feature type query fts (-9000000002)";
	}

	@Override
	public boolean isSpatial() {
		return false;
	}

	@Override
	public boolean isEditable() {
		return false;
	}

	protected FtsService getResource() {
		return FtsSearchService.getInstance().getHelper();
	}

	protected FtsServiceAdapter createFtsQuery(String p) {
		// The argument is ignored; each call wraps the same helper service in a fresh adapter.
		return new FtsServiceAdapter(FtsSearchService.getInstance().getHelper());
	}

	@Override
	public boolean isDynamicAllowed() {
		return false;
	}

	@Override
	public Filter2 combineWith(Filter2 userQuery, FilterPurpose purpose) {
		// The subindex filter is always added after the user's filter. The combination is tagged
		// with the full-text result filtering purpose, whatever purpose was passed in.
		return new FilterCombiner().add(userQuery).add(userFilterFor(FilterPurpose.FILTERING_FULL_TEXT_QUERY_RESULT))
								   .withPurpose(FilterPurpose.FILTERING_FULL_TEXT_QUERY_RESULT).build();
	}

	@Override
	protected Queryable createQuery(String p) {
		return createFtsQuery(p);
	}

	@Override
	protected Queryable createTarget() {
		return getResource();
	}

	@Override
	protected String getKeyForContainer(Queryable container) {
		// The cast relies on the container being an FtsService, as createTarget returns; any other
		// Queryable throws ClassCastException.
		return getKeyForColumn((FtsService) container);
	}

	/**
	 * Sets the user query found for the full-text search table; same as {@link #setUserQuery(UserQuery)}.
	 */
	public void setFeatureType(UserQuery userQuery) {
		setUserQuery(userQuery);
	}
}
