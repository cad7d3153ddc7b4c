/*
 * Builds one results query from a GET_RESULTS client request. The main constructor picks the user
 * query to search: a full-text subindex's origin query, a stored query, or a plain user query. It
 * then turns the request's filters into conditions, adjusts them for the selection type and the
 * subindex, and fixes the result columns and the result description. The two short constructors
 * take either a given user query or a single condition on the request's stored query, and they do
 * no filter handling. Conditions are kept in a list whose head is the active one: addCondition ORs
 * more conditions into the head, and isCached drops the head while more than one entry remains.
 * The request is shared state: the constructor and its helpers write the extent, M_VALUES,
 * comparisons and SELECTION/M_Processing into it, and getProcessing and getValues read them back
 * later.
 */
package com.tormerel.functions.impl;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.Json_Returnkey;
import com.tormerel.comm.beans.wocomm_cs.M_Processing;
import com.tormerel.comm.beans.wocomm_cs.M_Value;
import com.tormerel.comm.beans.wocomm_cs.M_Values;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_BETWEEN_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_CONDITION_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_EQUALS_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_GREATER_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_LESS_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_STARTSWITH_Client;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Syn_Filter;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.Query_Name_Config;
import com.tormerel.core.config.project.Syn_Between;
import com.tormerel.core.config.project.Syn_Comparison;
import com.tormerel.core.config.project.Syn_Equals;
import com.tormerel.core.config.project.Syn_Greater;
import com.tormerel.core.config.project.Syn_Like;
import com.tormerel.core.config.project.Syn_Smaller;
import com.tormerel.core.connectivity.request.RequestXml;
import com.tormerel.core.connectivity.search.condition.ConditionBuilder;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.CompChoice;
import com.tormerel.core.data.query.condition.CompConstant;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.data.query.condition.optimizer.ConcatenatedSearch;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.text.TextConstants;
import com.tormerel.functions.data.field.SearchFields;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.data.field.a.UserField;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.filtering.UserFilterMerger;
import com.tormerel.functions.impl.fts.FtsSearchService;
import com.tormerel.functions.impl.fts.FtsUtils;
import com.tormerel.functions.impl.fts.admin.FtsStrings;
import com.tormerel.functions.impl.fts.admin.FtsSubindex;
import com.tormerel.functions.impl.fts.admin.SubindexManager;
import com.tormerel.functions.impl.fts.model.FtsColumn;
import com.tormerel.functions.impl.querying.AbstractQuery;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.functions.impl.querying.spatial.Query2;
import com.tormerel.functions.impl.querying.spatial.TableQuery;
import com.tormerel.functions.impl.querying.storedquery.StoredQueryAncestors;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.result.QueryResult;
import com.tormerel.functions.impl.querying.result.ResultFieldsQueryNoProject;
import com.tormerel.functions.impl.querying.result.ResultQueryBuilder;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.functions.impl.querying.user.UserQuerySource;
import com.tormerel.functions.impl.querying.user.UserStoredQuery;
import com.tormerel.functions.impl.querying.user.result.QueryResultResolver;
import com.tormerel.functions.impl.querying.user.store.UserQueryStore;
import com.tormerel.functions.impl.visibility.ProcessingSource;
import com.tormerel.functions.impl.visibility.VisibilityMode;
import com.tormerel.gui5.condition.ConcatenatedSearchField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class ResultsQuery extends AbstractQuery implements ProcessingSource, ResultItemQuery {

	/**
	 * Client request this query was built from. Construction may change it in place (extent,
	 * filters, M_VALUES, SELECTION), and getProcessing, getValues, hasNoColumns and getClient read
	 * it afterwards.
	 */
	private final GET_RESULTS_Client request;
	
	/**
	 * Built last in each constructor from the project, the container, result and the max feature
	 * count; getQuery returns it.
	 */
	private final ResultDescription resultSet;
	
	/**
	 * Holds one of three things: a reused selection recordset's definition, a
	 * shape-plus-label-point field set for return-key queries, or what createResult builds.
	 */
	private final AbstractQueryResult result;
	
	/**
	 * Parent of the query config; both short constructors leave it null.
	 */
	private final ConfigParameter parentConfig;
	
	/**
	 * Set once addCondition has wrapped the head condition in an OR expression, so that later
	 * calls append to that expression instead of wrapping again.
	 */
	private boolean expressionCombined;
	
	/**
	 * True only for ADDREMOVE___ATTRIBUTIVE selections; isReadOnly reports it.
	 */
	private boolean attributive;

	private final UserQuery userQuery;
	
	/**
	 * Candidate conditions. getCondition returns the head, and isCached removes the head while
	 * more than one remains, so each entry is served in turn.
	 */
	private final List<Condition> conditions = new ArrayList<Condition>();

	/**
	 * Looked up from the injector once, when the class is initialised.
	 */
	private static final GuiResolver guiClient = InjectorHolder.getInjector().getInstance(GuiResolver.class);
	
    /**
     * GET_RESULTS for the given user query.
     * @param p_request
     * @param p_userQuery
     */
    public ResultsQuery(final GET_RESULTS_Client p_request, final UserQuery p_userQuery) {
        request = p_request;
        attributive = false;
        expressionCombined = false;
        parentConfig = null;
        // userQuery must be set before the builder below calls getContainer, which reads it
        // through getAuthorizedUser.
        userQuery = p_userQuery;
        // Created before resultSet because the builder takes it as its field set.
        result = createResult(null, null, VisibilityMode.DONT_USE);
        // The row limit comes from the query config's max features. intValue fails with a
        // NullPointerException if that value is null.
        resultSet = new ResultQueryBuilder().setProject(GroupProjectSession.requireGroupProject().getProject())
                .setLayer(getContainer())
                .setField(result)
                .setCount(userQuery.getQueryConfig().getMaxfeaturesreturned().intValue())
                .build();
    }
    
    /**
     * QUERY_RESULT for a given condition on the request's stored query.
     * @param p_request
     * @param p_condition
     */
	public ResultsQuery(final GET_RESULTS_Client p_request, final Condition p_condition) {
		// The given condition is the only entry, so getCondition returns it.
		conditions.add(p_condition);
		request = p_request;
		attributive = false;
		expressionCombined = false;
		parentConfig = null;
        // Needs a stored query id in the request that the current user owns; otherwise
        // Optional.get in loadStoredQuery throws.
        userQuery = storedUserQuery();
		result = createResult(null, null, VisibilityMode.DONT_USE);
		resultSet = new ResultQueryBuilder().setProject(GroupProjectSession.requireGroupProject().getProject())
				.setLayer(getContainer())
				.setField(result)
				.setCount(userQuery.getQueryConfig().getMaxfeaturesreturned().intValue())
				.build();
	}

	/**
	 * Reads request, so it can only be called after request is assigned.
	 */
	private UserQuery storedUserQuery() {
		return loadStoredQuery(request.getStored_Query_Id()).getUserQuery();
	}
    
    /**
     * Handles GET_RESULTS (and some query_result) requests. Both can contain 
     * filters (SEARCHFIELDS) that are applied.
     * @param p_request
     */
	@SuppressWarnings("unlikely-arg-type")
	public ResultsQuery(final GET_RESULTS_Client p_request) {
		// Stored first because the helpers called below read and update the request during
		// construction.
		request = p_request;
		attributive = false;
		// Stays null unless a stored query is loaded. Whether it is null later decides if the
		// stored query's filter is applied to each filter condition.
		UserStoredQuery userStoredQuery = null;

        final GroupProject groupProject = GroupProjectSession.requireGroupProject();
        final String storedQueryId = p_request.getStored_Query_Id();
		final boolean hasSubaction = FtsUtils.hasSubaction(request);
		// When neither flag is set, the request is not a full-text search, and the later branches
		// treat it as a stored or plain query.
		final boolean hasNoSubaction = FtsUtils.hasNoSubaction(request);
		
        // check authorization
		final boolean isAuthorized = FtsUtils.isAuthorizedSubindex(request.getSubindex_Id());
		// For an authorized subindex the result list is shown instead of the details. Otherwise,
		// when there is no subaction, the subindex name decides it; with a subaction it stays
		// true.
		boolean shouldShowDetailedResult = true;
		UserQuery originQuery = null;
		if (isAuthorized) {
			shouldShowDetailedResult = false;
		} else {
			// resolve the origin-query of the subindex
			if (hasNoSubaction) {
				// The project identifier prefix is stripped so that the bare subindex name can be
				// looked up as a query name.
				final String subindexName = FtsStrings.stripPrefix(request.getSubindex_Id(), groupProject.getProject().getIdentifier());
				originQuery = FtsUtils.findQueryByName(subindexName);
				shouldShowDetailedResult = FtsUtils.isDetailedResultShown(subindexName);
			}
		}
		
        // determine query-type (FTS, stored query, or plain user-query) and load state
		QUERYRESULT_Config resultMapping = null;

        // Three cases: the detail view of full-text hits (no subaction and details shown), a
        // stored query id, or a plain user query id. For example, a subaction request with a
        // stored query id takes the second branch, because hasNoSubaction is false.
        if (hasNoSubaction && shouldShowDetailedResult) {
			// FTS query: restrict the origin-query to the ids found in the subindex
			userStoredQuery = loadStoredQuery(storedQueryId);
			// The lookup runs now; its hit rows become an id condition on the origin query below.
			final Map<FullTextSearchQuery, RowIterator> ftsRows = searchRows(userStoredQuery, request);
			// Results come from the origin query's source. originQuery is always assigned in this
			// branch, because details are shown only for an unauthorized subindex without a
			// subaction.
			userQuery = originQuery;
			final FtsSubindex subindex = SubindexManager.getInstance().getSubindex(request.getSubindex_Id());
			if (subindex == null) {
				// If this returns, conditions stays empty: this case passes no filters on, since
				// notBoth is false for it.
				FtsUtils.handleMissingSubindex(request.getSubindex_Id());
			} else {
				// The subindex's own key column wins, and the origin source's primary column is
				// the fallback.
				final DataColumn primaryColumn = subindex.getKeyColumn() != null
						? subindex.getKeyColumn()
						: originQuery.getSource().getPrimaryColumn();
				// Example: hits with ids 7 and 9 give a choice condition on the key column for
				// those two ids, and no hits give the key compared with "-1".
				conditions.add(buildIdCondition(primaryColumn, ftsRows));
			}
		} else if (!Objects.isVoid(storedQueryId)) {
			//query from an layer within an stored query
			userStoredQuery = loadStoredQuery(storedQueryId);

            // post-process auto_submit
			if (Boolean.TRUE.equals(request.isAuto_Submit()) 
                    && (userStoredQuery.isMultiSelect() || userStoredQuery.isDefaultValue())) {
				// Runs only if auto submit is set (a null flag counts as false) and the stored
				// query is multi-select or has default values. It appends the stored comparisons
				// to the request's first filter before that filter is turned into conditions
				// below.
				postprocessAutoSubmit(request, userStoredQuery);
			}

			userQuery = userStoredQuery.getUserQuery();

			// Id of the query result tied to the stored container's ancestors, or null when there
			// is no container or no such result.
			final String[] resultId = (userStoredQuery.getStoredContainer() == null
					|| StoredQueryAncestors.getQueryResult(userStoredQuery.getStoredContainer()) == null) 
                    ? null
                    : new String[] {
                        String.valueOf(StoredQueryAncestors.getQueryResult(userStoredQuery.getStoredContainer()).getId_Queryresult())};
			// Resolved with the stored query's own config and ancestor result id, rather than the
			// request's target query result id.
			resultMapping = QueryResultResolver.resolveResultConfig(
			        userStoredQuery.getUserQuery().getQueryConfig(), getSourceType(), resultId);
		} else {
			// plain user query
			userQuery = findUserQuery(request.getQuery_Id());
		}

		final QUERY_Config queryConfig = userQuery.getQueryConfig();

        // Used by the FTS and plain branches, and by a stored query whose ancestor resolution
        // found no mapping; the request's target query result id is then used.
        if (resultMapping == null) {
			resultMapping = QueryResultResolver.resolveResultConfig(queryConfig, getSourceType(), request.getTarget_Queryresult_Id());
        }
		// Returned by getConfigParameter.
		this.parentConfig = queryConfig.getParent();
				
		// conditions from the request's filters
        final List<Condition> filterConditions = buildFilterConditions(
                userStoredQuery, request.getFilters(), userQuery, 
                notBoth(hasNoSubaction, shouldShowDetailedResult));
		
		// Full-text result list: a subaction, or no subaction with details hidden. Filters were
		// skipped above only for the detail view, whose hit-id condition already limits the rows.
		if (hasSubaction
				|| hasNoSubaction && !shouldShowDetailedResult) {
            // FTS QUERY RESULT
			final Condition condition = subindexCondition(groupProject, request.getSubindex_Id());
			// Each filter condition is ANDed with the subindex condition; with no filters nothing
			// is added and conditions stays empty.
			for (final Condition filterCondition : filterConditions) {
				conditions.add(BooleanExpression.and(condition, filterCondition));
			}
		} else {
            // NON FTS QUERY RESULT

			for (final Condition filterCondition : filterConditions) {
				// apply hidden-criteria for querying
				conditions.add(UserFilterMerger.getCondition(new ConditionFilter(filterCondition), userQuery.getSource(), 
				        FilterPurpose.FILTERING_ATTRIBUTIVE_QUERY_RESULT).getCondition());
			}
		}
		
        // createResult gets a query name only when no result mapping was found.
        Query_Name_Config queryName = null;
        if (resultMapping == null) {
            queryName = userQuery.getQueryName();
        }

        // The same limit serves the ADD selection check and the result set count.
        int maxResults = queryConfig.getMaxfeaturesreturned().intValue();

        // check selection
		AbstractQueryResult selectionResultMapping = null;
		if (request.getSELECTION() != null) {
            final Selection_Type_List selectionType = request.getSELECTION().getSelection_Type();

            // Only this selection type makes the query report itself read-only.
            if (selectionType == Selection_Type_List.ADDREMOVE___ATTRIBUTIVE) {
    			attributive = true;
            }

            // True for every type except NEW, the three ADDREMOVE types and LINKFIELD, for example
            // ADD or SUBTRACT. Those types work on what is already selected on this container.
            if (isOtherSelection(selectionType)) {
				final List<AbstractSelectionLayer> recordsets = ClientRecords.get()
						.getRecordsets(getContainer().getNewGenIdentifier());
				// Only a single existing recordset is reused. With none or several, only SUBTRACT
				// changes the conditions.
				if (recordsets.size() == 1) {
					final AbstractSelectionLayer recordset = recordsets.get(0);
					selectionResultMapping = recordset.getDefinition();

					// reuse the recordset's definition unless it has a second shape field
					if (selectionResultMapping instanceof QueryResult
						&& !((QueryResult) selectionResultMapping).getJoins().isEmpty())
					{
						// A QueryResult with joins is not reused, so createResult builds the
						// columns instead.
						selectionResultMapping = null;
					}

					// limiting new selections
					if (selectionType == Selection_Type_List.ADD) {
							// Checks the recordset against the max feature count before querying;
							// what happens past the limit is decided by checkSelectionLimit.
							recordset.checkSelectionLimit(maxResults);
					}
				} else if (selectionType == Selection_Type_List.SUBTRACT) {
					// subtract is ignored, if nothing else is selected
					conditions.clear();
					// Every earlier condition is replaced by one always-false condition, so this
					// query returns no rows.
					conditions.add(CompConstant.alwaysFalse());
				}
            }            
        }

        // Decides whether result is replaced by the two-column geometry set below.
        final boolean asReturnkeyQuery = hasMarkedReturnKey(request);
		// add m-value support
        final VisibilityMode retrievalMode = resolveFunctionType(request, userQuery.getSource());

        // Order of precedence: a reused selection definition, then the return-key field set, then
        // createResult with the mode from resolveFunctionType.
        if (selectionResultMapping != null) {
            result = selectionResultMapping;
		} else if (asReturnkeyQuery) {
			// override QueryResult to only return geometry and centroid (which is named label_point_field)
			final FeatureLayerRest layer = (FeatureLayerRest) getContainer();
			result = new ResultFieldsQueryNoProject(getContainer(), 
					Arrays.asList(new DataColumn[] { layer.getShapeField(), FakeFieldConstants.LABEL_POINT_FIELD }));
		} else {
			result = createResult(resultMapping, queryName, retrievalMode);
		}
		
		// force syn_centroid for map-display
		if (result.isMapVisualizable() && request.isForceSynCentroid() && !asReturnkeyQuery) {
			// Skipped for return-key queries so that their two-column set stays as built.
			result.addDefaultColumns();
		}

		// for stored queries, apply the stored query's filter to each filter condition
		final boolean isStoredQuery = (userStoredQuery != null);
		if (isStoredQuery) {
			// iterate over all given filters one by one
            for (int i = 0; i < filterConditions.size(); i++) {
                // Each filter condition is replaced in place by its stored-query-filtered form for
                // the loop below. When no filters applied, the list is empty and immutable, and
                // this loop never runs.
                filterConditions.set(i, userStoredQuery.applyFilter(
						new ConditionFilter(filterConditions.get(i)))
                    .getCondition());
            }
		}
		
        // handle new and subtracted selections
		final Condition selectionCondition = (request.getSELECTION() == null ? null
				: createSubtractCondition(request.getSELECTION().getSelection_Type()));
		// With a selection condition, each entry is ANDed with it; for example, A and B with S
		// become A AND S and B AND S. Without one, for non-full-text requests, entry i is rebuilt
		// from filter condition i with the user filters merged, which needs at least as many
		// filter conditions as entries.
		for (int i = 0; i < conditions.size(); i++) {
			if (selectionCondition != null) {
				// A new AND expression is built per entry, and the same selectionCondition object
				// is added to each of them.
				final BooleanExpression exp = new BooleanExpression(
						BooleanCombiner.AND, false);
				exp.add(conditions.get(i));
				exp.add(selectionCondition);
				conditions.set(i, exp);
			} else if (!hasSubaction && !hasNoSubaction) { 
				// re-apply the user filters to the (possibly modified) filter condition
				conditions.set(i, UserFilterMerger.getCondition(new ConditionFilter(filterConditions.get(i)), 
                        userQuery.getSource(), FilterPurpose.FILTERING_ATTRIBUTIVE_QUERY_RESULT).getCondition());
			}
		}
		
		// copy lookup-tables to result
		for (final ConfigurableColumn column : result.getColumns()) {
			// Result columns that the source lacks keep no lookup table.
			if (!userQuery.getSource().hasField(column.getName())) {
				continue;
			}

            // Both casts assume that the source's fields and the result columns are UserField
            // instances.
            final UserField userField = (UserField)userQuery.getSource().getField(column.getName());
            ((UserField) column).copyLookupFrom(userField);
		}
		
		// Built after every column change above, so the description sees the final result.
		resultSet = new ResultQueryBuilder()
				.setProject(groupProject.getProject())
				.setLayer(getContainer())
				.setField(result)
				.setCount(maxResults)
				.build();
		
		// Starts false, so the first addCondition call on a non-empty list wraps the head rather
		// than appending to it.
		expressionCombined = false;
    }
	
	/**
	 * A subindex that is not authorized gives one SUBINDEX equals test on its encoded name. An
	 * authorized one gives an OR of such tests, one for each name in its group, and returns null
	 * for an empty group.
	 */
	private static Condition subindexCondition(GroupProject p_groupProject, String p_subindexName) {
		if (!FtsUtils.isAuthorizedSubindex(p_subindexName)) {
			return new CompOneParam(FtsColumn.SUBINDEX, ComparisonOperator.EQUAL_TO, false, FtsUtils.encodeSubindexName(p_subindexName));
		} else {
			// add subindex-filter s.t. only entitled entries of parent-subindex will be returned
			Condition condition = null;
			
			for (String authorizedName : p_groupProject.getFullTextSearch().getSubindexGroup(p_subindexName).getSubindexNames()) {
				CompOneParam subindexPredicate = new CompOneParam(FtsColumn.SUBINDEX, ComparisonOperator.EQUAL_TO, false, 
						FtsUtils.encodeSubindexName(authorizedName));
				
				if (condition == null) {
					condition = subindexPredicate;
				} else {
					// Nested to the left: names a, b and c give ((a OR b) OR c).
					condition = BooleanExpression.or(condition, subindexPredicate);
				}
			}
			
			return condition;
		}
	}
	
	/**
	 * Returns the immutable empty list when there are no filters or shouldApplyFilters is false.
	 * Otherwise it returns at least one condition built from the first filter only.
	 */
	private List<Condition> buildFilterConditions(
	        UserStoredQuery userStoredQuery, List<Syn_Filter> filters, 
            UserQuery userQuery, boolean shouldApplyFilters) {

		if (filters.isEmpty()
		        || !shouldApplyFilters) {
			// no filters to apply
			return Collections.emptyList();
        }

        final List<Condition> conditions = new ArrayList<Condition>();
		// Only the first filter is read; a filter of any other type throws ClassCastException.
		SYN_CONDITION_Client e = (SYN_CONDITION_Client) filters.get(0);
		if (userStoredQuery != null) {
			// stored query
			String[] splittedValues = null;
			String searchField = null;

            // A lone equals filter is checked for a concatenated search value; its first PS entry
            // names the search field.
            if (e.getFilters().size() == 1) {
                //concatenated_search?
                final Syn_Filter filter = e.getFilters().get(0);
                if (filter instanceof SYN_EQUALS_Client) {
                    SYN_EQUALS_Client equalsFilter = (SYN_EQUALS_Client)filter;
                    splittedValues = ConcatenatedSearchField.splitValues(equalsFilter.getRef_Attr());
                    if (splittedValues != null) {
                        searchField = equalsFilter.getPS().get(0);
                    }
                }
            }

			// More than one value part goes to buildConditions. A single part, or none, falls
			// through to rebuilding the client filters for the stored layer.
			if (splittedValues != null && splittedValues.length > 1) {
                conditions.addAll(buildConditions(splittedValues, searchField, userStoredQuery));
            } else {
                // Replaces the request's M_VALUES with the range from buildMValues, or with null
                // if there is none. normalizeMValueProcessing later reads this to decide on
                // ATTRIBUTIVE processing.
                request.setM_VALUES(buildMValues(e.getFilters()));

                // rebuild the condition from the client filters for the stored query's layer
                e = ConditionBuilder.build(e.getFilters(), userStoredQuery.getStoredContainer().getLayer());
            }

            // Empty only when buildConditions was not used, since that method always returns at
            // least one entry.
            if (conditions.isEmpty()) {
                Condition filter = ConcatenatedSearch.fromFilter(e, 
						new SearchFields(userQuery.getQueryConfig().getSEARCHFIELDS(), userQuery.getSource()),
                        userStoredQuery);
                conditions.add(filter);
            }
        } else {
            // Without a stored query, the first filter is used as sent, with no m-value extraction
            // and no rebuilding for a layer.
            final Condition filter = ConcatenatedSearch.fromFilter(e, 
                    new SearchFields(userQuery.getQueryConfig().getSEARCHFIELDS(), userQuery.getSource()),
                    null);
			conditions.add(filter);	
		}
		return conditions;
    }

    /**
     * False only when both flags are true; for example, (true, false) gives true.
     */
    private static boolean notBoth(final boolean a, final boolean b) {
        return !(a && b);
    }

	@Override
	public ResultDisplayTarget getSourceType() {
		// QueryResultResolver uses this to resolve result configs for the results display.
		return ResultDisplayTarget.RESULTS;
	}

	/**
	 * Groups the concatenated-search conditions by term count. None gives always-true, one is
	 * returned as is, and otherwise each group becomes an OR, ordered from the highest count down.
	 * Example: counts 2, 2 and 1 give the OR of the two 2-term conditions, then the OR of the
	 * 1-term one.
	 */
	private static List<Condition> buildConditions(String[] splittedValues,
			String searchField, UserStoredQuery userStoredQuery) {
		List<Condition> result = new ArrayList<Condition>();
		final List<Condition> conditions = ConcatenatedSearch.buildConditions(splittedValues, searchField, userStoredQuery);

		if (conditions.size() == 1) {
			result.add(conditions.get(0));
		} else if (conditions.isEmpty()) {
			result.add(CompConstant.alwaysTrue());
		} else {
			HashMap<Integer, ArrayList<Condition>> buckets = new HashMap<Integer, ArrayList<Condition>>();
			// Starts at 1 because any condition that is not an expression counts as one term.
			int maxTerms = 1;
			for (final Condition condition : conditions) {
				int count = countTerms(condition);
				if (count > maxTerms) {
					maxTerms = count;
				}
				buckets.computeIfAbsent(count, key -> new ArrayList<>())
						.add(condition);
			}

			// The largest group is taken out first, so the rest can follow in descending order.
			final List<Condition> identical = buckets.remove(maxTerms);
			result.add(orOf(identical));
			if (!buckets.isEmpty()) {
				final Integer[] termCounts = buckets.keySet()
						.toArray(new Integer[buckets.keySet().size()]);
				Arrays.sort(termCounts);
				// Walks the ascending counts from the end, so the highest remaining count comes
				// first.
				for (int k = termCounts.length; k > 0; k--) {
					result.add(orOf(buckets.get(termCounts[k - 1])));
				}
			}
		}
		return result;
	}

	/**
	 * Optional.get throws NoSuchElementException when the current user has no stored query with
	 * this id.
	 */
	private static UserStoredQuery loadStoredQuery(String queryId) {
		return SessionUsers.currentOrThrow().getStoredQuery(queryId).get();
	}

	/**
	 * Puts all given conditions into one OR expression and returns what simplify makes of it.
	 */
	private static Condition orOf(List<Condition> list) {
		BooleanExpression resultExpression = new BooleanExpression(BooleanCombiner.OR,
				false);
		for (final Condition condition : list) {
			resultExpression.add(condition);
		}
		return resultExpression.simplify();
	}

	/**
	 * Counts only the direct children of a BooleanExpression, so (a AND (b OR c)) counts 2; any
	 * other condition counts 1.
	 */
	private static int countTerms(Condition condition) {
		int count = 0;
		if (condition instanceof BooleanExpression) {
			for (final @SuppressWarnings("unused") Condition child : (BooleanExpression) condition) {
				count++;
			}
		} else {
			count = 1;
		}
		return count;
	}

	/**
	 * A null type is not in the list, so it also counts as another selection.
	 */
	private static boolean isOtherSelection(final Selection_Type_List p_selectionType) {
		List<Selection_Type_List> selectionsWithQueryResult = new ArrayList<Selection_Type_List>();
		selectionsWithQueryResult.add(Selection_Type_List.NEW);
		selectionsWithQueryResult.add(Selection_Type_List.ADDREMOVE___ATTRIBUTIVE);
		selectionsWithQueryResult.add(Selection_Type_List.ADDREMOVE);
		selectionsWithQueryResult.add(Selection_Type_List.ADDREMOVE___SPATIAL);
		selectionsWithQueryResult.add(Selection_Type_List.LINKFIELD);

		return !selectionsWithQueryResult.contains(p_selectionType);
	}

	// -------------------------------- auto_submit default-value post-processing
	
	private static void postprocessAutoSubmit(GET_RESULTS_Client request, UserStoredQuery userStoredQuery) {
		// The request's current extent becomes the stored container's extent, whether or not any
		// filters exist.
		request.setCurrentextent(userStoredQuery.getStoredContainer().getExtent());

        // Only a first filter of type SYN_CONDITION_Client is extended; otherwise only the extent
        // changes.
        if (!request.getFilters().isEmpty()
                && request.getFilters().get(0) instanceof SYN_CONDITION_Client) {
			final SYN_CONDITION_Client condition = (SYN_CONDITION_Client) request.getFilters().get(0);

			// Each stored comparison with parameters is converted to its client type, filled from
			// the source and appended, so that buildFilterConditions sees the defaults.
			// Comparisons without parameters are skipped.
			for (final Syn_Comparison comparison : userStoredQuery.getComparisons()) {
				if (comparison.getPARAMS().isEmpty()) {
					continue;
				}

				final com.tormerel.comm.beans.wocomm_cs.Syn_Comparison postprocessComparison = toClientComparison(comparison);
				UserStoredQuery.fillClientComparison(postprocessComparison, comparison, 
						userStoredQuery.getUserQuery().getSource());
				condition.getFilters().add(postprocessComparison);
			}
		}
		
		// The guard keeps the request from being turned into XML unless debug logging is on.
		if (Logs.CLIENT.isDebugEnabled()) {
			Logs.CLIENT.debug("auto_submit request has been postprocessed to contain default values, "
					+ "complete request after processing: " + TextConstants.NEW_LINE
					+RequestXml.toXml(request));
		}
	}

	/**
	 * Lookup order: user queries by id, then stored queries by id, then the project's query store
	 * by the id parsed as a long. The last step throws NumberFormatException for a non-numeric id,
	 * and NoSuchElementException if the session has no user query with the stored one's id.
	 */
	protected UserQuery findUserQuery(final String queryId) {
		final Optional<UserQuery> userQuery = SessionUsers.currentOrThrow().getUserQuery(queryId);
		if(userQuery.isPresent()) {
			return userQuery.get();
		}

		final Optional<UserStoredQuery> storedQuery = SessionUsers.currentOrThrow().getStoredQuery(queryId);
		if(storedQuery.isPresent()) {
			return storedQuery.get().getUserQuery();
		}

		final UserQueryStore store = SessionUsers.current().getQueryStore(GroupProjectSession.requireGroupProject().getProject());
		return SessionUsers.currentOrThrow().getUserQuery(
				store.getQuery(store.getConfig(Long.parseLong(queryId))).getId()).get();
	}

	/**
	 * Returns an empty client comparison of the matching kind: Smaller maps to LESS and Like maps
	 * to STARTSWITH. A null comparison fails the instanceof tests, reaches its own branch and
	 * throws, as does any unmapped type.
	 */
	private static com.tormerel.comm.beans.wocomm_cs.Syn_Comparison toClientComparison(Syn_Comparison comparison) {
		if (comparison instanceof Syn_Between) {
			return new SYN_BETWEEN_Client();
		} else if (comparison instanceof Syn_Equals) {
			return new SYN_EQUALS_Client();
		} else if (comparison instanceof Syn_Greater) {
			return new SYN_GREATER_Client();
		} else if (comparison instanceof Syn_Smaller) {
			return new SYN_LESS_Client();
		} else if (comparison instanceof Syn_Like) {
			return new SYN_STARTSWITH_Client();
		} else if (comparison == null) {
			throw ThrowableUtil.create("Failed to map project comparison - was null.");
		} else {
			throw ThrowableUtil.create("Unsupported project comparison - no mapping to a client comparison defined: "
					+ comparison.getClass().getSimpleName());
		}
	}
	
	// --------------------------------- FTS-subaction condition generation and handling
	
	private static Map<FullTextSearchQuery, RowIterator> searchRows(UserStoredQuery p_userQuery, GET_RESULTS_Client p_request) {
		// Runs one full-text lookup and returns its rows keyed by query; buildIdCondition expects
		// exactly one entry.
		final Query2<FullTextSearchQuery> lookup = buildLookup(p_userQuery, p_request);

        // run query
        return FtsSearchService.getInstance().getQueryResults(lookup);
	}

	private static Query2<FullTextSearchQuery> buildLookup(UserStoredQuery p_userQuery, GET_RESULTS_Client p_request) {
		// The subindex test and the first filter's search condition are ANDed into one lookup
		// condition.
		final Condition condition = subindexFilterCondition(p_userQuery, p_request.getSubindex_Id(), p_request.getFilters());
		return TableQuery.of(new FullTextSearchQuery(p_request, condition));
	}

	private static Condition subindexFilterCondition(UserStoredQuery p_userQuery, String p_subindex,
			List<Syn_Filter> p_filters) {
		// Matched against FtsColumn.SUBINDEX, so the name is encoded as the lookup stores it.
		final String encodedSubindex = FtsUtils.encodeSubindexName(p_subindex); 
		
        final Condition filterCondition = filterCondition(p_userQuery, p_filters);
		
		return BooleanExpression.and(
				new CompOneParam(FtsColumn.SUBINDEX, ComparisonOperator.EQUAL_TO, false, encodedSubindex),
				filterCondition);
	}

	private static Condition filterCondition(UserStoredQuery p_userQuery, List<Syn_Filter> p_filters) {
        final UserQuery userQuery = p_userQuery.getUserQuery();
		// Needs at least one filter; get(0) on an empty list throws, and any filter other than
		// SYN_CONDITION_Client fails the cast.
		final Condition filter = ConcatenatedSearch.fromFilter(
                (SYN_CONDITION_Client)p_filters.get(0),
				new SearchFields(userQuery.getQueryConfig().getSEARCHFIELDS(), userQuery.getSource()),
				p_userQuery);
		return filter;
	}

	private static BooleanExpression buildIdCondition(DataColumn p_primaryColumn,
			Map<FullTextSearchQuery, RowIterator> p_lookup) {
		// Exactly one lookup with rows gives an id condition. Zero lookups, several lookups or no
		// rows give the no-match condition.
		if (p_lookup.size() == 1) {
            final RowIterator ftsLookupRows = p_lookup.values().iterator().next();
			if (!ftsLookupRows.isEmpty2()) {
				return idsCondition(p_primaryColumn, ftsLookupRows);
			}
        } 
        
		return noMatchCondition(p_primaryColumn);
    }

	private static BooleanExpression noMatchCondition(final DataColumn p_primaryColumn) {
		final List<Condition> conditions = new ArrayList<Condition>();
		// A single test of the key column against the string "-1", wrapped in an OR expression.
		conditions.add(new CompOneParam(p_primaryColumn, ComparisonOperator.EQUAL_TO, false, "-1"));
		final Condition[] conditionArray = conditions.toArray(new Condition[conditions.size()]);
		return new BooleanExpression(BooleanCombiner.OR, false, conditionArray);
    }
	
	private static BooleanExpression idsCondition(final DataColumn p_primaryColumn, final RowIterator p_ftsLookupRows) {
		final List<String> ids = new ArrayList<String>(p_ftsLookupRows.size());

        // The iterator is reset and read from its current row, then advanced until next returns
        // false; it must hold a row, which the caller checks with isEmpty2.
        p_ftsLookupRows.reset();
        do {
			// Example: rows with ids 3 and 8 give a choice condition on the key column for "3" and
			// "8", inside an AND expression.
			ids.add(String.valueOf(p_ftsLookupRows.current().getValue(FtsColumn.ID)));
		} while (p_ftsLookupRows.next());
		
		final BooleanExpression result = new BooleanExpression(BooleanCombiner.AND, false);
        result.add(CompChoice.create(p_primaryColumn, 
        		ids.toArray(new String[ids.size()])));
		return result;
	}

	private static boolean hasMarkedReturnKey(final GET_RESULTS_Client client) {
		boolean asReturnkeyQuery = false;
        // A null flag counts as false. Any single return-key postfix containing "_mw" is enough,
        // and null postfixes are skipped.
        if (Boolean.TRUE.equals(client.isIsExtCall())) {
            for (final Json_Returnkey returnKey : client.getJSON_RETURNKEIES()) {
                final String postfix = returnKey.getPostfix();
				if (postfix != null && postfix.contains("_mw")) {
					asReturnkeyQuery = true;
				}
			}
        }
		return asReturnkeyQuery;
	}
	
	// --------------------------------- geometry management in query-results

	protected static VisibilityMode resolveFunctionType(
			final GET_RESULTS_Client p_request, final UserQuerySource p_source) {
		// Runs first so that legacy M_VALUES are already moved into SELECTION/M_Processing when
		// they are checked.
		normalizeMValueProcessing(p_request);

		final boolean isRequest = hasMProcessing(p_request);
		final boolean isLayerWithMValues = isLayerWithMValues(p_source);
		
		// Four cases. Request and m-value layer give USE_VISIBLE. Request only logs a warning,
		// sets processing to NONE and gives DONT_USE. Layer only forces FULL processing on a
		// SELECTION (created if missing) and gives USE_HIDDEN. Neither gives DONT_USE.
		if (isRequest && isLayerWithMValues) {
			return VisibilityMode.USE_VISIBLE;
		} else if (isRequest) {
			ThrowableUtil.logWarn(Logs.CLIENT, "can not perform m-value restriction on QueryContainer "
					+ "because it is not enabled for that functionality "
					+ "(please check geometry type, m-value awareness on feature class and appropriate WebOffice configurations flag)", null);

            if (p_request.getSELECTION() != null) {
				p_request.getSELECTION().setM_Processing(M_Processing.NONE);
			}
			return VisibilityMode.DONT_USE;
		} else if (isLayerWithMValues) {
			if (p_request.getSELECTION() == null) {
				p_request.setSELECTION(new SELECTION_Client());
			}

			p_request.getSELECTION().setM_Processing(M_Processing.FULL);
			return VisibilityMode.USE_HIDDEN;
		} else {
			return VisibilityMode.DONT_USE;
		}
	}

	protected static boolean isLayerWithMValues(UserQuerySource p_source) {
	    // Only an editable AuthorizableUserLayer counts; any other source type gives false.
	    return p_source instanceof AuthorizableUserLayer
                && ((AuthorizableUserLayer) p_source).isEditable();
	}

	/**
	 * Analyzes the client's request and normalizes it, so that the next handling of it is 
	 * smoother due to the information being stored in only one place. <br> 
	 * <br>
	 * In particular, this moves M_VALUES of legacy clients into SELECTION/M_Processing. 
	 * 
	 * @param p_request
	 */
	protected static void normalizeMValueProcessing(final GET_RESULTS_Client p_request) {
		// When M_VALUES are present, SELECTION is created if needed and set to ATTRIBUTIVE,
		// overriding any earlier mode. SPATIAL without a geometry becomes NONE. Every other
		// combination is left as it is.
		if (p_request.getM_VALUES() != null) {
			// normalize M_VALUES to the SELECTION-processing instruction 
			// (legacy client support)
			if (p_request.getSELECTION() == null) {
				p_request.setSELECTION(new SELECTION_Client());
			}
			p_request.getSELECTION().setM_Processing(M_Processing.ATTRIBUTIVE);
		} else if (p_request.getSELECTION() != null && p_request.getSELECTION().getM_Processing() == M_Processing.SPATIAL) {
			// without a geometry no spatial processing is possible, fall back to NONE
			if (p_request.getSELECTION().getGEOMETRY() == null) {
				p_request.getSELECTION().setM_Processing(M_Processing.NONE);
			}
        } else if (p_request.getSELECTION() != null && p_request.getSELECTION().getM_Processing() == M_Processing.FULL) {
			// FULL is kept as requested
		}
    }

	public static boolean hasMProcessing(final GET_RESULTS_Client p_request) {
		// A missing SELECTION, a missing mode and NONE all count as no m-processing.
		if (p_request.getSELECTION() == null 
				|| p_request.getSELECTION().getM_Processing() == null) {
			return false;
		} else {
			return p_request.getSELECTION().getM_Processing() != M_Processing.NONE;
		}
    }

	// --------------------------------- ProcessingSource implementation
	
	@Override
	public M_Processing getProcessing() {
		// Reads the request as the constructor left it, so it may show NONE or FULL set by
		// resolveFunctionType.
		if (request.getSELECTION() == null || request.getSELECTION().getM_Processing() == null) {
			return M_Processing.NONE;
		} else {
			return request.getSELECTION().getM_Processing();
		}
	}
	
	@Override
	public M_Values getValues() {
		// May be the range that buildFilterConditions set, or null, rather than what the client
		// sent.
		return request.getM_VALUES();
	}
	
	// --------------------------------- query implementation
	
	@Override
	public final DataTable getContainer() {
		// Derived from the user query's source on every call.
		return getAuthorizedUser().getDataSource();
	}
	
	@Override
	public UserQuerySource getAuthorizedUser() {
		return userQuery.getSource();
	}
	
	@Override
	public ResultDescription getQuery() {
		return resultSet;
	}
	
	public AbstractQueryResult getResultColumns() {
		return result;
	}

	public void addCondition(final Condition condition) {
		// Example: head A, then adding B and C leaves a single entry (A OR B OR C). The first wrap
		// clears any entries after the head, and with an empty list the condition is simply added.
		if (expressionCombined) {
			final BooleanExpression be = (BooleanExpression) conditions.get(0);
			be.add(condition);
		} else if (!conditions.isEmpty()) {
			final Condition existingCondition = conditions.get(0);
			final BooleanExpression be = new BooleanExpression(BooleanCombiner.OR, false);
			be.add(existingCondition);
			be.add(condition);
			expressionCombined = true;

			conditions.clear();
			conditions.add(be);
		} else {
			conditions.add(condition);
		}
	}
	
	@Override
	public Condition getCondition() {
		// Null when no condition exists, for example in a full-text result list without filters.
		if(!conditions.isEmpty()) {
			return conditions.get(0);
		} else {
			return null;
		}
	}
	
	@Override
	public boolean isCached() {
		// Drops the head and reports true while more than one entry remains, so the next
		// getCondition returns the next entry; with one entry or none, the AbstractQuery answer
		// applies.
		if (conditions.size() > 1) {
			conditions.remove(0);
			return true;
		} else {
			return super.isCached();
		}
	}
	
	@Override
	public MapService<?> getGroupKey() {
		// Null when no layer mapping can be created from the query config, or when getMapService
		// returns null for it.
		return Optional.ofNullable(LayerMappingFactory.createFromQuery(userQuery.getQueryConfig()))
				.map(MapServiceResolver::getMapService)
				.orElseGet(() -> null);
    }

    @Override
    public ConfigParameter getConfigParameter() {
		return parentConfig;
	}
	
	public GET_RESULTS_Client hasNoColumns() {
		return request;
	}

	@Override
	public boolean isReadOnly() {
		// True only for ADDREMOVE___ATTRIBUTIVE selections.
		return attributive;
	}

	@Override
	public GeometryMode getGeometryMode() {
		// Decided by the runtime class of the result columns.
		return GeometryMode.fromEntityClass(getResultColumns().getClass());
	}

	private static M_Values buildMValues(List<Syn_Filter> filters) {
		// Returns the range of the first non-null filter that is not real (a between filter on
		// BETWEEN_FIELD). An empty bound copies the other, and two empty bounds return null at
		// once, without checking later filters.
		for (Syn_Filter filter : filters) {

			if (filter == null || isRealFilter(filter)) {
				continue;
			}

			// Every filter that is not real is a SYN_BETWEEN_Client, so this cast holds.
			final SYN_BETWEEN_Client e = (SYN_BETWEEN_Client) filter;
			final M_Values mValues = new M_Values();
			final M_Value mValue = new M_Value();

			try {
				final String mFrom = e.getPS().get(0);
				final String mTo = e.getPS().get(1);
				final double from;
				final double to;
				// Example: bounds "5" and "" give 5 to 5, while "10" and "2" set the
				// INVALID_M_VALUES user message and the loop moves on.
				if (!Objects.isVoid(mFrom) && !Objects.isVoid(mTo)) {
					from = Double.parseDouble(mFrom);
					to = Double.parseDouble(mTo);
				} else if (!Objects.isVoid(mFrom)) {
					from = Double.parseDouble(mFrom);
					to = from;
				} else if (!Objects.isVoid(mTo)) {
					to = Double.parseDouble(mTo);
					from = to;
				} else {
					return null;
				}
				if (from <= to) {
					mValue.setM_From(from);
					mValue.setM_To(to);
					mValues.getM_VALUES().add(mValue);
					return mValues;
				} else {
					StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.INVALID_M_VALUES);
				}
			} catch (NumberFormatException | IndexOutOfBoundsException ex) {
				ErrorUtil.handleThrowable(ex);
				ThrowableUtil.logWarn(Logs.CLIENT, "failed to parse m-values provided by client", null);
			}
		}
		
		return null;
	}

	@VisibleForTesting
	protected static boolean isRealFilter(Syn_Filter filter) {
		// Only a between filter whose attribute is the BETWEEN_FIELD identifier counts as not
		// real, since it carries m-values; every other filter is real.
		if (filter instanceof SYN_BETWEEN_Client 
				&& FakeFieldConstants.BETWEEN_FIELD.getIdentifier().equals(
					((SYN_BETWEEN_Client)filter).getRef_Attr())) {
			return false;
		}
		return true;
	}

	@Override
	public AbstractResultColumn getFieldSet() {
		// Same object as getResultColumns.
		return getResultColumns();
	}

	/**
	 * Whether the request searches a full-text subindex (a table search over its result list or
	 * its detail view), so that the queries of one id run separately.
	 */
	public static boolean isTableSearch(final GET_RESULTS_Client p_request) {
		return FtsUtils.hasSubaction(p_request) || FtsUtils.hasNoSubaction(p_request);
	}

	/**
	 * The request the query was built from; same as {@link #hasNoColumns()}.
	 */
	public GET_RESULTS_Client getClient() {
		return hasNoColumns();
	}
}
