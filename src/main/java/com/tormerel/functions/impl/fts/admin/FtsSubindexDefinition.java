package com.tormerel.functions.impl.fts.admin;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.config.project.FILTER_FUNCTION_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.SEARCHFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.parsing.where.WhereClauseParser;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.feature.variant.ServiceVariant;
import com.tormerel.functions.impl.filtering.layers.LayerFilters;
import com.tormerel.functions.impl.filtering.user.UserFilterSet;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.RangeSliderManager;
import com.tormerel.functions.impl.filtering.user.filter.time.TimeAwareness;
import com.tormerel.functions.impl.fts.FtsUtils;
import com.tormerel.functions.impl.fts.params.FtsParameters;
import com.tormerel.functions.impl.fts.settings.FtsSettings;
import com.tormerel.functions.impl.querying.user.QueryContainer;
import com.tormerel.functions.impl.querying.user.UserQuery;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * Holds information for creating a FTS subindex.
 */
public class FtsSubindexDefinition implements Comparable {

	public static final String DEFAULT_CONCATENATOR = " ";
	private String identifier;
	private QueryContainer userQuery;
	private List<FtsSubindexField> searchFields;
	private List<FtsSubindexField> resultFields;
	private Set<String> filterFields;
	private FtsStatusFields ftsStatus;
	private String resultFieldString;
	private String searchFieldString;
	private String filterFieldString;
	private String allFieldString;
	private String statusExpression;
	private final double boostFactor;

	private FtsSubindexDefinition(GroupProject project, QueryContainer layer, double boostFactor, String idSuffix) {
		this.identifier = String.valueOf(project.getIdentifier());
		this.userQuery = layer;

		// The field lists drop disabled and external-call-only search fields, while the string
		// forms below are built with the status flag set so that those fields are included as
		// well.
		this.searchFields = buildSearchFields(false);
		this.resultFields = buildResultFields(false);
		// This needs identifier and userQuery already set, because the warning text and the filter
		// lookups read them.
		this.filterFields = collectFilterFields(project, layer);
		this.ftsStatus = createStatus(layer, idSuffix);
		this.searchFieldString = FtsStrings.formatFieldsFiltered(buildSearchFields(true), FieldListType.SEARCHFIELD_LIST, FtsUtils.searchableTypes());
		this.resultFieldString = FtsStrings.formatFieldsFiltered(buildResultFields(true), FieldListType.RESULTFIELD_LIST, FtsUtils.filterableTypes());
		this.filterFieldString = FtsStrings.join(filterFields.toArray(new String[] {}));
		// This runs after searchFields and resultFields are assigned, because it reads both lists.
		this.allFieldString = buildAllFieldString();
		// This must follow createStatus, otherwise ftsStatus is still null and the expression is
		// always empty.
		this.statusExpression = buildStatusExpression();
		this.boostFactor = boostFactor;
	}

	public static FtsSubindexDefinition create(GroupProject project, QueryContainer layer, String idSuffix) {
		double boostFactor = FtsParameters.getQueryFtsWeighting(layer.getUserQuery().getQueryConfig());
		return new FtsSubindexDefinition(project, layer, boostFactor, idSuffix);
	}

	public static FtsSubindexDefinition create(GroupProject project, QueryContainer layer, double boostFactor, String idSuffix) {
		return new FtsSubindexDefinition(project, layer, boostFactor, idSuffix);
	}

	/**
	 * Creates a list of search fields.
	 * 
	 * @param statusFields
	 *            if true, disabled and external-call-only fields are included as well; the flag is also passed on when creating the fields
	 * 
	 * @return the search field list
	 */
	private List<FtsSubindexField> buildSearchFields(boolean statusFields) {
		List<SEARCHFIELD_Config> configs = new ArrayList<>();
		if (getQueryContainer().getQueryConfig().getSEARCHFIELDS() != null) {
			for (SEARCHFIELD_Config field : getQueryContainer().getQueryConfig().getSEARCHFIELDS().getSEARCHFIELDS()) {
				// With statusFields set, every configured search field passes this check
				// regardless of its flags.
				boolean disabledOk = statusFields ? true : !field.isDisabled();
				boolean externalcallOk = statusFields ? true : !field.isExternalcall_Only();
				if (disabledOk && externalcallOk) {
					configs.add(field);
				}
			}
		}
		return FtsSubindexField.fromConfigs(configs, userQuery, statusFields);
	}

	/**
	 * Creates a list of result fields.
	 * 
	 * @param statusFields
	 *            passed on when creating the fields
	 * @return the result field list
	 */
	private List<FtsSubindexField> buildResultFields(boolean statusFields) {
		// The LinkedHashSet drops fields that appear in several unrestricted query results and
		// keeps the first-seen order.
		Set<FtsSubindexField> resultFields = new LinkedHashSet<>();
		if (getQueryConfig() != null && getQueryConfig().getQUERYRESULTS() != null && getQueryConfig().getQUERYRESULTS().getQUERYRESULTS() != null) {
			for (QUERYRESULT_Config queryResult : getQueryConfig().getQUERYRESULTS().getQUERYRESULTS()) {
				// Results restricted to particular users are skipped, so only unrestricted result
				// fields are indexed.
				if (queryResult.getRestricted_For() == null) {
					if (queryResult.getRESULTFIELDS() != null) {
						resultFields.addAll(FtsSubindexField.fromConfigs(queryResult.getRESULTFIELDS().getRESULTFIELDS(), userQuery, statusFields));
					}
				}
			}
		}

		// if there are no result fields defined use all layer columns as result fields
		if (resultFields.isEmpty()) {
			// This fallback also applies when every query result is restricted or has no result
			// fields.
			resultFields.addAll(FtsSubindexField.fromConfigs(userQuery.getColumns(), userQuery, statusFields));
		}
		return new ArrayList<>(resultFields);
	}

	/**
	 * Returns a set of fields used as filters or used in the virtual user management filter.
	 */
	private Set<String> collectFilterFields(GroupProject project, QueryContainer layer) {
		Set<String> allFields = new HashSet<>();
		allFields.addAll(collectUserFilterFields(project, layer));
		allFields.addAll(collectUserManagementFields(layer));
		return allFields;
	}

	/**
	 * Collects fields that are used by the static or user filters of the layer.
	 */
	private Set<String> collectUserFilterFields(GroupProject project, QueryContainer layer) {
		Set<String> cols = new HashSet<>();
		FILTER_FUNCTION_Config config = project.getProject().getConfig(FILTER_FUNCTION_Config.class);
		if (config != null) {
			try {
				LayerFilters layerFilters = new LayerFilters(config);
				cols.addAll(layerFilters.getColumnNames(layer.getResource()));
			} catch (Exception ex) {
				String msg = "Failed to add a filterField of the project '" + identifier + "' to the list of filter fields of the user query container '"
						+ layer + "'. It will therefore be neglected for the full-text search.";
				// Only the first FTS warning is recorded on the config, and the exception is still
				// rethrown, so the constructor fails.
				if (!config.hasWarning(LOG_ERROR_CODE.FTS_WARNING)) {
					config.addWarning(msg, ex, LOG_ERROR_CODE.FTS_WARNING);
				}
				// else: warning has already been added to the config. Avoid spamming.
				throw ex;
			}
		}

		// If the project has no user filter, filterSet is null, and no filter group or range
		// slider fields are collected.
		UserFilterSet filterSet = project.getUserFilter().orElseGet(() -> null);
		if (filterSet != null) {
			cols.addAll(collectFilterGroupFields(filterSet, layer));
			cols.addAll(collectRangeSliderFields(filterSet, layer));
		}
		return cols;
	}

	private static Set<String> collectFilterGroupFields(UserFilterSet config, QueryContainer layer) {
		Optional<TimeAwareness> group = config.getTimeAwarenessFilter();
		if (group.isPresent()) {
			// These fields are only collected for UserLayer containers; any other container yields
			// an empty set.
			if (layer instanceof UserLayer) {
				TimeAwareness taf = group.get();
				UserLayer ul = (UserLayer) layer;
				return taf.collectFields(ul);
			}
		}
		return new HashSet<>();
	}

	private static Set<String> collectRangeSliderFields(UserFilterSet config, QueryContainer layer) {
		Optional<RangeSliderManager> group = config.getRangeSliderConfig();
		if (group.isPresent()) {
			if (layer instanceof UserLayer) {
				RangeSliderManager rsm = group.get();
				UserLayer ul = (UserLayer) layer;
				return rsm.collectFields(ul);
			}
		}
		return new HashSet<>();
	}

	private static Set<String> collectUserManagementFields(QueryContainer layer) {
		LayerWhereClauseIndex wcIndex = SubindexManager.runWithLogScope().getOverview();
		if (wcIndex == null) {
			return new HashSet<>();
		}
		Set<String> allFields = new HashSet<>();
		String service = layer.getDataSource2().getServiceName();
		String layerName = layer.getIdentifier();
		// A where clause that fails to parse is logged and skipped, so the remaining clauses still
		// contribute their fields.
		for (String sql : wcIndex.getWhereClauses(service, layerName)) {
			try {
				Set<String> fields = parseUserManagementFilter(sql, layer.getResource().getSpatialLayer());
				allFields.addAll(fields);
			} catch (Exception ex) {
				ThrowableUtil.wrapWithCode("Parsing of UM-filter failed. This should be investigated further. Skipping the UM filter '" + sql
						+ "' for indexing the layer '" + layerName + "' from '" + service + "' for now.", ex, CLIENT_ERROR_CODE.FTS_ERROR).log();
			}
		}
		if (!allFields.isEmpty() && Logs.FTS_INDEX.isTraceEnabled()) {
			Logs.FTS_INDEX.trace("UM Filter fields for the layer '" + layerName + "' from the service '" + service + "': " + allFields.toString());
		}
		return allFields;
	}

	private static Set<String> parseUserManagementFilter(String sql, SpatialLayer<?> layer) {
		// We remove "<%user%>" to get a valid SQL statement in case <%user%> is not replaced by a user name.
		Condition parsed = WhereClauseParser.parse(sql.replace("<%user%>", ""), layer);
		// A constant condition references no column, so it adds no filter fields.
		if (parsed.getConstantValue() != null) { // optimize for statically false and true
			return new HashSet<>();
		}
		Set<String> columnNames = new HashSet<>();
		for (DataColumn column : layer.getColumns()) {
			// Only read-only columns that the condition actually uses are collected.
			if (column.isReadOnly()) {
				if (!columnNames.contains(column.getName()) && parsed.usesColumn(column)) {
					columnNames.add(column.getName());
				}
			}
		}
		return columnNames;
	}

	/**
	 * Creates status information if the configuration defines status-fields.
	 */
	private FtsStatusFields createStatus(QueryContainer layer, String idSuffix) {
		FtsStatusFields ftsStatus = null;
		if (getQueryContainer().getQueryConfig().getFTS_STATUS_FIELDS() != null) {
			ftsStatus = FtsStatusFields.create(getQueryContainer().getQueryConfig().getFTS_STATUS_FIELDS(), layer, idSuffix);
		}
		return ftsStatus;
	}

	/**
	 * @return A string of the distinct search and result fields that have a lookup.
	 */
	private String buildAllFieldString() {
		List<FtsSubindexField> ids = new ArrayList<>();
		for (FtsSubindexField field : searchFields) {
			if (field.getLookup() != null) {
				// The contains check relies on FtsSubindexField.equals, so a field that is both a
				// search and a result field is listed once.
				if (!ids.contains(field)) {
					ids.add(field);
				}
			}
		}
		for (FtsSubindexField field : resultFields) {
			if (field.getLookup() != null) {
				if (!ids.contains(field)) {
					ids.add(field);
				}
			}
		}
		return FtsStrings.formatThematicRefs(ids);
	}

	/**
	 * Returns the status description, or an empty string if no status fields are configured.
	 */
	private String buildStatusExpression() {
		if (ftsStatus == null) {
			return "";
		}
		return ftsStatus.describe();
	}

	public boolean isStatusEnabled() {
		// Status counts as enabled only when status fields are configured and hasErrors() reports
		// true.
		return getFtsStatus() != null && getFtsStatus().hasErrors();
	}

	/**
	 * Callers must check isStatusEnabled first, because ftsStatus is null when no status fields
	 * are configured.
	 */
	public List<String> getStatusFieldNames() {
		return getFtsStatus().getErrors();
	}

	@Override
	public int hashCode() {
		// hashCode and equals both throw, so instances must not be put into hash-based collections
		// or compared with equals.
		throw new AssertionError("Calling hashCode() on this object is not supported at the moment.");
	}

	@Override
	public boolean equals(Object obj) {
		throw new AssertionError("Calling equals() on this object is not supported at the moment.");
	}

	/**
	 * Ordering uses only the project identifier, so definitions from the same project compare as
	 * equal.
	 */
	public int compareIdentifier(FtsSubindexDefinition o) {
		return this.identifier.compareTo(o.identifier);
	}

	public String getIdentifier() {
		return identifier;
	}

	public QueryContainer getUserQuery() {
		return userQuery;
	}

	/**
	 * Returns the layer name which is just a technical way of identifying a layer.
	 */
	public String getLayerName() {
		return userQuery.getResource().getName();
	}

	/**
	 * Returns the definition expression of the layer.
	 */
	public String getDefinitionExpression() {
		return getGeoserverLayer().getDefinitionExpression();
	}

	/**
	 * Returns the resource of the query container as queryable layer.
	 */
	private QueryableLayer<ServiceVariant> getGeoserverLayer() {
		// This is an unchecked cast, so it assumes the resource is a QueryableLayer.
		return (QueryableLayer<ServiceVariant>) userQuery.getResource();
	}

	/**
	 * Returns the user query that defines the data used for indexing.
	 */
	private UserQuery getQueryContainer() {
		return userQuery.getUserQuery();
	}

	/**
	 * Returns the user layer if the query container is a feature class. Throws an error if it is a table.
	 */
	public AuthorizableUserLayer getUserLayer() {
		if (!(userQuery instanceof AuthorizableUserLayer)) {
			throw UncheckedException.ni("Creating a FTS subindex based on a table is not yet supported. Please use feature classes only.");
		}
		return (AuthorizableUserLayer) userQuery;
	}

	/**
	 * Returns the query configuration that contains fields required for indexing.
	 */
	private QUERY_Config getQueryConfig() {
		return userQuery.getUserQuery().getQueryConfig();
	}

	/**
	 * Returns the list of configured search fields.
	 */
	public List<FtsSubindexField> getSearchFields() {
		return new ArrayList<>(searchFields);
	}

	/**
	 * Returns the list of configured result fields.
	 */
	public List<FtsSubindexField> getResultFields() {
		return new ArrayList<>(resultFields);
	}

	/**
	 * Returns the set of fields required for user filtering or virtual user management filters.
	 */
	public Set<String> getFilterFields() {
		return new HashSet<>(filterFields);
	}

	public FtsStatusFields getFtsStatus() {
		return ftsStatus;
	}

	public String getResultFieldString() {
		return resultFieldString;
	}

	public String getSearchFieldString() {
		return searchFieldString;
	}

	/**
	 * The configured search fields as text; same as {@link #getSearchFieldString()}.
	 */
	public String getConfiguredSearchFields() {
		return getSearchFieldString();
	}

	public String getFilterFieldString() {
		return filterFieldString;
	}

	public String getAllFieldString() {
		return allFieldString;
	}

	public String getStatusExpression() {
		return statusExpression;
	}

	public double getBoostFactor() {
		return boostFactor;
	}

	/**
	 * Returns the user-defined concatenator string between fields used by the Lucene indexer when creating a subindex.
	 * 
	 * @return the user-defined concatenator string between fields or the default concatenator if it is not used
	 */
	public String getConcatenator() {
		// A configured concatenator is used only when the settings allow it, and then it comes
		// from the first unrestricted result that has result fields.
		boolean hasQueryResults = getQueryConfig() != null && getQueryConfig().getQUERYRESULTS() != null
				&& getQueryConfig().getQUERYRESULTS().getQUERYRESULTS() != null;
		if (InjectorHolder.getInjector().getInstance(FtsSettings.class).useConfiguredConcatenator() && hasQueryResults) {
			for (QUERYRESULT_Config queryResult : getQueryConfig().getQUERYRESULTS().getQUERYRESULTS()) {
				if (queryResult.getRestricted_For() == null && queryResult.getRESULTFIELDS() != null) {
					return queryResult.getRESULTFIELDS().getConcatenator();
				}
			}
		}
		return DEFAULT_CONCATENATOR;
	}

	@Override
	public int compareTo(Object o) {
		// The cast throws ClassCastException for any argument that is not an
		// FtsSubindexDefinition.
		return this.compareIdentifier((FtsSubindexDefinition) o);
	}

}
