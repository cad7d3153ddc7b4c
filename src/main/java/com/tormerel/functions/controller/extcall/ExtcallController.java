/*
 * Turns external-call requests (query ids with key name/value pairs, layer filters, a selection
 * type, a geometry) into executable queries and runs them through the inherited result pipeline.
 * createQueries first applies the request's filter keys to session layer filters through
 * findExtent. It then turns each requested query into a client request through
 * createClientFromExtcall, createClient, applyKeys, addKeyFilter and buildMValues, wraps it in a
 * query object chosen by the query source, groups the results by query id and flattens them.
 * executeQueries runs them in the superclass and, for LINKFIELD requests, drops rows whose link
 * value differs. The field lastSelection is written by createQueries and read back by
 * getSelection.
 */
package com.tormerel.functions.controller.extcall;

import com.tormerel.comm.beans.wocomm_cs.Boolean_Operator;
import com.tormerel.comm.beans.wocomm_cs.Filter_Extcall;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GET_EXTCALL_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.Get_Extcall_Results;
import com.tormerel.comm.beans.wocomm_cs.Json_Returnkey;
import com.tormerel.comm.beans.wocomm_cs.Key_Extcall;
import com.tormerel.comm.beans.wocomm_cs.M_Value_Key;
import com.tormerel.comm.beans.wocomm_cs.M_Values;
import com.tormerel.comm.beans.wocomm_cs.M_Values_Key;
import com.tormerel.comm.beans.wocomm_cs.Query_Extcall;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_CONDITION_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_EQUALS_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_IN_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_STARTSWITH_Client;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.beans.wocomm_cs.Syn_Comparison;
import com.tormerel.comm.beans.wocomm_cs.Syn_Filter;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.QUERYRESULTS_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.config.project.SEARCHFIELD_Config;
import com.tormerel.core.config.project.TABLE_Config;
import com.tormerel.core.connectivity.external.RequestCache;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.data.query.condition.optimizer.ConcatenatedSearch;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.CsvUtil;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.http.servlet.RefererDescription;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.RequestResolver;
import com.tormerel.functions.controller.render.ClearSelectionRenderer;
import com.tormerel.functions.controller.render.Renderer;
import com.tormerel.functions.data.field.SearchFields;
import com.tormerel.functions.geoserver.geolocator.GeolocatorQueryResolver;
import com.tormerel.functions.geoserver.geolocator.query.GeolocatorTypeQuery;
import com.tormerel.functions.geoserver.agsrest.query.ResultTable;
import com.tormerel.functions.geoserver.agsrest.service.FeatureQuery;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.GeometrySelectionQuery;
import com.tormerel.functions.impl.ResultsQuery;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.filtering.user.SessionUserFilters;
import com.tormerel.functions.impl.filtering.user.UserFilterSet;
import com.tormerel.functions.impl.filtering.user.filter.AbstractFilterCollection;
import com.tormerel.functions.impl.filtering.user.filter.layer.LayerFilter;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.functions.impl.querying.user.UserQuerySource;
import com.tormerel.functions.impl.querying.user.UserStoredQuery;
import com.tormerel.unit.ILength;
import com.tormerel.unit.length.Lengths;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * T is bounded by Get_Extcall_Results; the Request-typed overrides at the end cast to T, so a
 * request of another type fails there with a ClassCastException.
 */
public abstract class ExtcallController<T extends Get_Extcall_Results> extends ResultController {

	/**
	 * Upper bound on the values placed in one IN condition; addKeyFilter splits longer lists into
	 * pages, e.g. 2500 values give IN conditions of 1000, 1000 and 500 values.
	 */
	private static final int MAX_IN_SIZE = 1000;
	/**
	 * Fallback used by validateSeparator whenever the request's separator is not exactly one
	 * character.
	 */
	private static final String DEFAULT_SEPARATOR = ";";

	// last selection taken from an external call request
	private SELECTION_Client lastSelection;

	public ExtcallController(RequestResolver resolver) {
		super(resolver);
	}

	/**
	 * Builds the queries for one request in three stages: one query (or an attributive/spatial
	 * pair) per requested id, grouped by id; removal of table-targeting ids when several ids
	 * remain; and flattening into the final list. A query that fails to resolve is logged and
	 * skipped, so the other queries still run.
	 */
	protected List<Query2<AbstractQueryResult>> createQueries(T request) {
		// Runs before the CLEAR check, so filter keys are applied to the session layer filters
		// even when the selection is being cleared.
		findExtent(request);
		// executeQueries and buildResponse test the same subaction, so a CLEAR request yields no
		// queries, no rows and a ClearSelectionRenderer.
		if (request.getSubaction() == Subaction_List.GET___EXTCALL___CLEAR) {
			return Collections.emptyList();
		}
		// Maps each query id to its queries; one id holds two entries for an ADDREMOVE/LINKFIELD
		// pair, or several when the request repeats the id.
		Map<String, List<Query2<AbstractQueryResult>>> map = new HashMap<>();
		// Ids whose query targets a table configuration; they are dropped at the end when more
		// than one id survives.
		List<String> l = new ArrayList<>();
		Selection_Type_List selectionType = request.getSelection_Type();
		// Set once any plain ResultsQuery is a table search; it changes how flattenQueries merges
		// lists and whether a default selection is created.
		boolean includeTableSearch = false;
		// queries targeting a table configuration are collected,
		// they might need to be removed afterwards
		for (Query_Extcall queryExtcall : request.getQUERY_EXTCALLS()) {

			// A query without keys is kept only when the request carries a geometry or asks for a
			// raster plan, since nothing else could restrict it.
			if (queryExtcall.getKEY_EXTCALLS().isEmpty() && request.getGEOMETRY() == null
					&& Subaction_List.GET___RASTERPLAN != request.getSubaction()) {
				ThrowableUtil.log(Logs.CLIENT, "ignoring extcall query (" + queryExtcall.getQuery()
						+ ") without condition (" + queryExtcall.getQuery() + ") or geometry", null);
			} else {
				try {
					String separator = request.getSeparator();
										
					String queryId = queryExtcall.getQuery();
					// Throws UncheckedException when the id does not resolve; the catch below logs
					// it and the loop moves on to the next query.
					GET_RESULTS_Client clientRequest = createClientFromExtcall(queryExtcall, selectionType, separator, request.getGEOMETRY());
					
					// createClient attaches a selection only when a selection type is given, so a
					// request without one leaves the previous lastSelection in place.
					if(clientRequest.getSELECTION() != null) {						
						lastSelection = clientRequest.getSELECTION();
					}

					// locating features and raster plans force a result
					// containing only the centroid
					if(request.getSubaction() == Subaction_List.GET___EXTCALL___LOCATE___FEATURES
							|| request.getSubaction() == Subaction_List.GET___RASTERPLAN) {
						clientRequest.setForceSynCentroid(true);
					}
					UserQuery userQuery = findQuery(queryId);
					if(userQuery == null) {
						ThrowableUtil.log(Logs.CLIENT, "ignoring extcall query (" + queryExtcall.getQuery()
								+ ") not resolved in current session", null);						
					} else {
						Query2<AbstractQueryResult> query;
						UserQuerySource source = userQuery.getSource();
						// Geolocator sources with a geometry become a geometry selection,
						// geolocator sources without one a geolocator lookup, and every other
						// source a ResultsQuery, the only kind checked for table search.
						if (source instanceof GeolocatorTypeQuery && request.getGEOMETRY() != null) {
							query = new GeometrySelectionQuery((GeolocatorTypeQuery) source, request.getGEOMETRY());
						} else if(source instanceof GeolocatorTypeQuery) {
							query = new GeolocatorQueryResolver(clientRequest);
						} else {
							query = new ResultsQuery(clientRequest);
							if (ResultsQuery.isTableSearch(clientRequest)) {
								includeTableSearch = true;
							}
						}
						// Return-key columns are added to the result before the context is
						// prepared.
						addJsonReturnkeys(query, clientRequest);
						query.getContext().prepare();
						if (query.getAuthorizedUser().getQueryConfig().isExtcall_Check_Consistency()
								&& !queryExtcall.getKEY_EXTCALLS().isEmpty()) {
							// The consistency check reads the first key, so it runs only when this
							// query carries at least one key.
							query.getResult().getOrCreateColumn(queryExtcall.getKEY_EXTCALLS().get(0).getKeyname(), true);
						}
						// Recorded per query, so an id with a table target is listed once for each
						// time the request names it.
						if (query.getTargetConfig() instanceof TABLE_Config) {
							l.add(queryId);
						}
						if (!map.containsKey(queryId)) {
							map.put(queryId, new ArrayList<>());
						}
						// For ADDREMOVE and LINKFIELD only layer-backed queries are added; any
						// other query leaves an empty list under its id, which flattenQueries
						// skips but which still counts in map.size().
						if (selectionType == Selection_Type_List.ADDREMOVE
								|| selectionType == Selection_Type_List.LINKFIELD) {
							if (query.getAuthorizedUser() instanceof AuthorizableUserLayer) {
								// The shared client request is changed in a fixed order:
								// attributive type with its filters for the first query, then
								// filters cleared and spatial type for the second, then the type
								// set back to ADDREMOVE.
								clientRequest.getSELECTION().setSelection_Type(Selection_Type_List.ADDREMOVE___ATTRIBUTIVE);						
								// With no keys the first filter is the empty root condition added
								// by createClient; it is marked negated before the attributive
								// query is built.
								if (queryExtcall.getKEY_EXTCALLS().isEmpty() && clientRequest.getFilters() != null && !clientRequest.getFilters().isEmpty()) {
									clientRequest.getFilters().get(0).setNegate(true);
								}
								Query2<AbstractQueryResult> attributiveQuery = new ResultsQuery(clientRequest);
								addJsonReturnkeys(attributiveQuery, clientRequest);
								
								clientRequest.getFilters().clear();
								clientRequest.getSELECTION().setSelection_Type(Selection_Type_List.ADDREMOVE___SPATIAL);
								query = new ResultsQuery(clientRequest);
								addJsonReturnkeys(query, clientRequest);
								clientRequest.getSELECTION().setSelection_Type(Selection_Type_List.ADDREMOVE);

								// Attributive before spatial; flattenQueries keeps this order when
								// it copies the pair.
								map.get(queryId).add(attributiveQuery);
								map.get(queryId).add(query);
							}
						} else {
							map.get(queryId).add(query);
						}
					}
				} catch (UncheckedException e) {
					ErrorUtil.logException(e);
					e.log();
				}
			}
		}
		// Table targets are removed only when several ids remain; e.g. ids A (layer) and B (table)
		// keep only A, while a lone table-target id is kept.
		if (map.size() > 1 && !l.isEmpty()) {
			ThrowableUtil.log(Logs.CLIENT,
					"some external call queries specified are targetting a table search, these will be removed from the external query",
					null);
			for (String queryId : l) {
				map.remove(queryId);
			}
		}
		// The user message is set only when the request listed more than one query; a single
		// unresolved query leaves just the log entry.
		if (map.isEmpty()) {
			if (request.getQUERY_EXTCALLS().size() > 1) {
				StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.ALL_LAYERS_EXCLUDED);
			}
			return Collections.emptyList();
		}
		List<Query2<AbstractQueryResult>> queryList = flattenQueries(map, selectionType, includeTableSearch);
		// Several queries that are not ADDREMOVE/LINKFIELD pairs share one selection; with a table
		// search and no selection recorded, a default ADD selection is created so getSelection
		// does not return null.
		if(requiresSelectionSync(selectionType, queryList)) {
			// several queries target the selection
			queryActive = true;
			if(includeTableSearch && lastSelection == null) {
				lastSelection = new SELECTION_Client();
				lastSelection.setSelection_Type(Selection_Type_List.ADD);
			}
		}
		return queryList;
	}

	/**
	 * True only when more than one query remains and the type is neither ADDREMOVE nor LINKFIELD;
	 * e.g. a null type with two queries gives true.
	 */
	protected static boolean requiresSelectionSync(Selection_Type_List selectionType,
			List<Query2<AbstractQueryResult>> queryList) {
		return selectionType != Selection_Type_List.ADDREMOVE && selectionType != Selection_Type_List.LINKFIELD
				&& queryList.size() > 1;
	}

	/**
	 * Per id: one query is taken as is; an ADDREMOVE pair is taken whole; for LINKFIELD only the
	 * first two are kept; any other list of several is taken whole when a table search is
	 * included, else merged into one query by toLayerList. Empty lists add nothing. The order
	 * follows HashMap iteration, not the order in the request.
	 */
	private static List<Query2<AbstractQueryResult>> flattenQueries(
			Map<String, List<Query2<AbstractQueryResult>>> queries, Selection_Type_List selectionType,
			boolean includeTableSearch) {
		List<Query2<AbstractQueryResult>> queryList = new ArrayList<>();
		for (List<Query2<AbstractQueryResult>> value : queries.values()) {
			if (value.size() == 1) {
				queryList.add(value.get(0));
			} else {
				if (selectionType == Selection_Type_List.ADDREMOVE && value.size() == 2) {
					queryList.add(value.get(0));
					queryList.add(value.get(1));
				} else if (selectionType == Selection_Type_List.LINKFIELD && value.size() >= 2) {
					queryList.add(value.get(0));
					queryList.add(value.get(1));
				} else if (value.size() > 1) {
					if (includeTableSearch) {
						queryList.addAll(value);
					} else {
						queryList.add(toLayerList(value));
					}
				}
			}
		}
		return queryList;
	}

	/**
	 * Casts the first query to ResultsQuery and adds every later query's condition to it; the
	 * later query objects themselves are dropped. An empty list gives null. Lists reach this only
	 * when the request repeats a query id.
	 */
	private static ResultsQuery toLayerList(List<Query2<AbstractQueryResult>> queries) {
		ResultsQuery query = null;
		for (Query2<AbstractQueryResult> value : queries) {
			if (query == null) {
				query = (ResultsQuery) value;
			} else {
				query.addCondition(value.getCondition());
			}
		}
		return query;
	}

	/**
	 * CLEAR short-circuits to an empty map; otherwise the superclass executes the queries and
	 * LINKFIELD requests are filtered further. An IllegalStateException from either step is logged
	 * at info level with the request JSON and yields an empty map.
	 */
	protected Map<Query2<AbstractQueryResult>, RowIterator> executeQueries(T request,
			List<Query2<AbstractQueryResult>> queries) {
		if (request.getSubaction() == Subaction_List.GET___EXTCALL___CLEAR) {
			return Collections.emptyMap();
		} else {

			try {
				Map<Query2<AbstractQueryResult>, RowIterator> execQueries = super.executeQueries(request, queries);
				if (!isLinkFieldRequest(request)) {
					return execQueries;
				}

				return linkFieldSelection(request, execQueries);
			} catch (IllegalStateException e) {
				if (Logs.CONTROLLER.isInfoEnabled()) {
					Logs.CONTROLLER.info(String.format("Cannot fetch data for the request %s", request.toJSON()), e);
				}
				return Collections.emptyMap();
			}
		}
	}

	/**
	 * Checks the concrete request class as well, since only GET_EXTCALL_RESULTS_Client exposes the
	 * query list that linkFieldSelection reads.
	 */
	private boolean isLinkFieldRequest(T request) {
		return (request instanceof GET_EXTCALL_RESULTS_Client)
				&& ((GET_EXTCALL_RESULTS_Client) request).getSelection_Type() == Selection_Type_List.LINKFIELD;
	}

	/**
	 * For CLEAR the result map is ignored and the client is told to clear its selection.
	 */
	protected Renderer buildResponse(T request, Map<Query2<AbstractQueryResult>, RowIterator> result) {
		if (request.getSubaction() == Subaction_List.GET___EXTCALL___CLEAR) {
			return new ClearSelectionRenderer();
		}
		return super.buildResponse(request, result);
	}

	/**
	 * Applies each request filter to the session's layer filter with the same name. A filter
	 * without keys is ignored unless it resets; reset removes the condition at once. Key
	 * conditions are collected per layer filter and applied at the end: keys inside one request
	 * filter are ANDed, several request filters naming the same layer filter are ORed.
	 */
	protected void findExtent(T request) {
		Map<LayerFilter, List<Condition>> filters = new HashMap<>();
		for (Filter_Extcall filter : request.getFILTER_EXTCALLS()) {
			if (filter.getKEY_EXTCALLS().isEmpty() && !filter.isReset()) {
				ThrowableUtil.log(Logs.CLIENT, "ignoring extcall filter without condition (" + filter.getFilter() + ")",
						null);
			} else {
				// Without a filter set in the session, filtering is not available and the request
				// filter is only logged.
				Optional<UserFilterSet> set = SessionUserFilters.getCurrent();
				if (set.isPresent()) {
					Optional<AbstractFilterCollection<?, ?>> filterCollection = set.get().findFilter(filter.getFilter());
					if (filterCollection.isPresent()) {
						if (filterCollection.get() instanceof LayerFilter) {
							LayerFilter layerFilter = (LayerFilter) filterCollection.get();
							// A layer filter with no layer cannot hold a condition, so the user is
							// told the filter is unresolvable.
							if (layerFilter.getLayer() != null) {
								UserQuery userQuery = layerFilter.getQuery();
								try {
									if (filter.isReset()) {
										if (!filter.getKEY_EXTCALLS().isEmpty()) {
											ThrowableUtil.log(Logs.CLIENT,
													"the filter (" + filter.getFilter()
															+ ") has the reset flag set to true, conditions specified for that filter will be ignored...",
													null);
										}
										// Applied immediately, so a later non-reset entry for the
										// same filter in this request still overrides it in the
										// final loop.
										layerFilter.applyCondition((Condition) null);
									} else {
										// only the filter conditions are needed here,
										// so no selection type is passed
										GET_RESULTS_Client clientRequest = createClient(filter.getKEY_EXTCALLS(),
												userQuery, null, request.getSeparator(), null);

										// Each Syn_Filter becomes a Condition resolved against the
										// query's search fields; createClient puts all keys under
										// one root condition, so this list normally holds a single
										// entry.
										if (!clientRequest.getFilters().isEmpty()) {
											List<Condition> conditions = new ArrayList<>();
											for (Syn_Filter subFilter : clientRequest.getFilters()) {
												conditions.add(ConcatenatedSearch.fromFilter(subFilter,
														new SearchFields(userQuery.getConfig().getSEARCHFIELDS(),
																userQuery.getSource()),
														null));
											}
											Condition condition = null;
											// Several conditions are joined with AND, a single one
											// is used directly.
											if (conditions.size() > 1) {
												condition = new BooleanExpression(BooleanCombiner.AND, false);
												for (Condition toAdd : conditions) {
													((BooleanExpression) condition).add(toAdd);
												}
											} else if (conditions.size() == 1) {
												condition = conditions.get(0);
											}
											if (condition != null) {
												if (!filters.containsKey(layerFilter)) {
													filters.put(layerFilter, new ArrayList<>());
												}
												filters.get(layerFilter).add(condition);
											}
										}
									}
								} catch (UncheckedException e) {
									ErrorUtil.logException(e);
								}
							} else {
								StatusTracker.getInstanceFromSession().setUserMessage(
										CLIENT_ERROR_CODE.EXTCALL_FILTER_UNRESOLVABLE, filter.getFilter());
								ThrowableUtil.log(Logs.CLIENT, "the filter (" + filter.getFilter()
										+ ") could not be matched to a configured layer", null);
							}
						} else {
							StatusTracker.getInstanceFromSession().setUserMessage(
									CLIENT_ERROR_CODE.EXTCALL_FILTER_UNRESOLVABLE, filter.getFilter());
							ThrowableUtil.log(Logs.CLIENT,
									"a filter (" + filter.getFilter()
											+ ") was found, but determined to be the wrong type (expected: ExtcallUserfilter, found: "
											+ filterCollection.get().getClass().getSimpleName() + ")",
									null);
						}
					} else {
						StatusTracker.getInstanceFromSession().setUserMessage(
								CLIENT_ERROR_CODE.EXTCALL_FILTER_UNRESOLVABLE, filter.getFilter());
						ThrowableUtil.log(Logs.CLIENT, "failed to resolve filter (" + filter.getFilter() + ")", null);
					}
				} else {
					ThrowableUtil.log(Logs.CLIENT,
							"ignoring extcall filter, because filtering is not activated/configured in the project",
							null);
				}
			}
		}
		// One condition is applied directly, several are ORed; e.g. two request filters on the
		// same layer with keys A=1 and A=2 apply A=1 OR A=2.
		for (Map.Entry<LayerFilter, List<Condition>> entry : filters.entrySet()) {
			List<Condition> conditions = entry.getValue();
			if (conditions.size() == 1) {
				entry.getKey().applyCondition(conditions.get(0));
			} else {
				BooleanExpression expression = new BooleanExpression(BooleanCombiner.OR, false);
				for (Condition condition : conditions) {
					expression.add(condition);
				}
				entry.getKey().applyCondition(expression);
			}
		}
	}

	/**
	 * Resolves the user query matching the given external call identifier. If
	 * several queries match, only the one whose identifier equals the given one is
	 * returned, otherwise null.
	 */
	public static UserQuery findQuery(String queryId) {
		// All session queries that match the id are collected. Exactly one match is returned even
		// if its identifier differs from the id; with zero or several matches only a query whose
		// identifier equals the id is returned. A null id with a single match still resolves.
		List<UserQuery> allQueries = SessionUsers.getCurrentOrThrow().getQueries();
		ArrayList<UserQuery> matchedQueries = new ArrayList<>();
		for (UserQuery query : allQueries) {
			if (query.matches(queryId)) {
				matchedQueries.add(query);
			}
		}
		if (matchedQueries.size() == 1) {
			return matchedQueries.get(0);
		} else if (queryId != null) {
			for (UserQuery query : matchedQueries) {
				if (queryId.equals(query.getIdentifier())) {
					return query;
				}
			}
		}
		return null;
	}

	/**
	 * Each return key gets a result column with its postfix; a key that cannot be resolved does
	 * not stop the others.
	 */
	private static void addJsonReturnkeys(Query2<?> query, GET_RESULTS_Client clientRequest) {
		if (!clientRequest.getJSON_RETURNKEIES().isEmpty()) {
			for (Json_Returnkey key : clientRequest.getJSON_RETURNKEIES()) {
				try {
					query.getResult().getOrCreateColumn(key.getName(), false).setPostfix(key.getPostfix());
				} catch (Exception e2) {
					ThrowableUtil.wrap(
							"ignoring returnkey (" + key.getName() + "), because it could not be resolved from query container",
							e2);
				}
			}
		}
	}

	/**
	 * Builds a client request from the given external call query.
	 * 
	 * @param queryExtcall  - the external call query
	 * @param selectionType - the selection type, may be null
	 * @param separator     - the separator used to split the keyvalues
	 * @param geometry      - the selection geometry
	 * @return a fully configured client request, ready to be used
	 * @throws UncheckedException if the query could not be resolved to a
	 *                            configured query
	 */
	public static GET_RESULTS_Client createClientFromExtcall(Query_Extcall queryExtcall, Selection_Type_List selectionType, String separator, GEOMETRY geometry) {
		// Both the keys and the return keys are checked against the configuration here, so the
		// caller receives a client request that references only resolved search fields and result
		// fields.
		UserQuery userQuery = findQuery(queryExtcall.getQuery());
		if (userQuery == null) {
			throw unresolvedQueryError(queryExtcall);
		}

		List<Key_Extcall> keys = queryExtcall.getKEY_EXTCALLS();

		// A first key with a value but no name is named after the only search field of the only
		// stored query, e.g. value 42 becomes FIELD=42. The key object from the request is changed
		// in place.
		if (!keys.isEmpty() && Objects.isVoid(keys.get(0).getKeyname()) && !Objects.isVoid(keys.get(0).getKeyvalue())) {
			List<UserStoredQuery> storedQueries = userQuery.getStoredQueries();
			if (storedQueries != null && storedQueries.size() == 1) {
				List<SEARCHFIELD_Config> searchFields = storedQueries.get(0).getSearchFields(false);

				if (searchFields.size() == 1) {
					keys.get(0).setKeyname(searchFields.get(0).getSelfield());
				}
			}
		}
		GET_RESULTS_Client clientRequest = createClient(keys, userQuery, selectionType, separator, geometry);
		// Return keys that are not configured result fields are left out, and each one produces
		// its own user message.
		for (Json_Returnkey key : queryExtcall.getJSON_RETURNKEIES()) {
			if (getReturnColumn(userQuery, key.getName()) != null) {
				clientRequest.getJSON_RETURNKEIES().add(key);
			} else {
				StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.EXTCALL_INVALID_RETURNKEY,
						key.getName());
			}
		}
		return clientRequest;
	}

	/**
	 * The current HTTP request, if cached, is described as the referer for the message, otherwise
	 * "N/A". The exception is returned, not thrown, so the caller decides to throw it.
	 */
	private static UncheckedException unresolvedQueryError(Query_Extcall queryExtcall) {
		String referer = InjectorHolder.getInjector().getInstance(RequestCache.class).getCurrent()
				.map(r -> new RefererDescription(r.getHttpRequest()).toString()).orElseGet(() -> "N/A");
		return new UncheckedException(
				String.format("the query '%s' (called from: %s) could not be matched to a configured query with the appropriate extcallID. The parameterized external call might not have been resolvable due to deactivated search on the target layer. Please doublecheck the query/filter ID for correctness and ensure that search functionality is activated in WebOffice author!", queryExtcall.getQuery(), referer),
				null, CLIENT_ERROR_CODE.EXTCALL_QUERY_UNRESOLVABLE, queryExtcall.getQuery());
	}

	/**
	 * Returns the data column of the given name, if the field can be resolved in
	 * the data container and is configured as resultfield. Return null otherwise.
	 */
	protected static DataColumn getReturnColumn(UserQuery query, String columnName) {
		// Returns null without result configuration. Otherwise enabled result groups and enabled
		// fields are scanned for an exact, case-sensitive selfield match, and the first match is
		// resolved from the query source; a resolution error is logged and the scan continues.
		QUERYRESULTS_Config queryResults = query.getConfig().getQUERYRESULTS();
		if (queryResults == null) {
			return null;
		}
		for (QUERYRESULT_Config queryResult : queryResults.getQUERYRESULTS()) {
			if (!queryResult.isDisabled() && queryResult.getRESULTFIELDS() != null) {
				for (RESULTFIELD_Config field : queryResult.getRESULTFIELDS().getRESULTFIELDS()) {
					if (!field.isDisabled() && field.getSelfield().equals(columnName)) {
						try {
							return query.getSource().getColumn(columnName);
						} catch (Exception e2) {
							ThrowableUtil
									.wrap("ignoring returnkey (" + columnName
											+ "), because the field can not be resolved in the data container", e2)
									.log();
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Creates a client request for the given query, applying the given keys to
	 * its suitable searchfields
	 * 
	 * @param keys          - the keys to be applied
	 * @param query         - the query to be searched
	 * @param selectionType - the selection type, may be null
	 * @param separator     - the separator used to split keyvalue into values
	 *                      and mFrom & mTo values into m-values
	 * @param geometry      - the selection geometry
	 * @return a client request, that will search for the given key constraints
	 */
	protected static GET_RESULTS_Client createClient(List<Key_Extcall> keys, UserQuery query, Selection_Type_List selectionType, String separator, GEOMETRY geometry) {
		// The request is marked as an external call and always uses the attributive results
		// subaction. A selection, carrying the given geometry (which may be null), exists only for
		// a non-null selection type. All key conditions go under one root condition. The separator
		// must not be null, as validateSeparator reads its length.
		GET_RESULTS_Client clientRequest = new GET_RESULTS_Client();
		clientRequest.setIsExtCall(true);
		clientRequest.setQuery_Id(query.getQueryId());
		clientRequest.setSubaction(Subaction_List.GET___RESULTS___ATTRIBUTIVE);
		if(selectionType != null) {
			SELECTION_Client selection = new SELECTION_Client();
			selection.setSelection_Type(selectionType);														
			clientRequest.setSELECTION(selection);
			selection.setGEOMETRY(geometry);
		}
		SYN_CONDITION_Client condition = new SYN_CONDITION_Client();
		clientRequest.getFilters().add(condition);
		applyKeys(keys, query.getIdentifier(), validateSeparator(separator), query.getSearchFields(), condition, clientRequest);
		return clientRequest;
	}

	/**
	 * Exactly one character is accepted; e.g. "||" or an empty string is logged and replaced by
	 * ";".
	 */
	private static String validateSeparator(String separator) {
		if (separator.length() == 1) {
			return separator;
		}
		ThrowableUtil.log(Logs.CLIENT,
				"Ignoring \"separator\" parameter of WebOffice URL Call interface (" + separator
						+ "), the separator specified must be exactly one character, the default separator ("
						+ DEFAULT_SEPARATOR + ") will be used instead",
				null);
		return DEFAULT_SEPARATOR;
	}

	/**
	 * Applies the given keys to the suitable searchfields of the given query
	 * 
	 * @param keys                 - the keys to be applied
	 * @param configKey            - the key, that identifies this query in the
	 *                             application configuration
	 * @param separator            - the separator used to split keyvalue into
	 *                             values and mFrom & mTo values into m-values
	 * @param searchFields         - the searchfields configured for this query
	 * @param rootCondition        - the syn-filter created from the keyvalues will
	 *                             be appended to this instance
	 * @param updatedClientRequest - the client request to be updated, that will
	 *                             search for the keyvalue constraints
	 */
	protected static void applyKeys(List<Key_Extcall> keys, String configKey, String separator,
			List<SEARCHFIELD_Config> searchFields, SYN_CONDITION_Client rootCondition,
			GET_RESULTS_Client updatedClientRequest) {

		// Each key needs a non-void name and value, and the query needs search fields, or
		// UncheckedException is thrown and the whole request for this query fails. Each key adds
		// its condition to the root and replaces the request's M_VALUES, so after the loop they
		// are those of the last key, or null if it has none.
		for (Key_Extcall key : keys) {
			String keyName = key.getKeyname();
			String keyValue = key.getKeyvalue();

			if (Objects.isVoid(keyName) || Objects.isVoid(keyValue)) {
				throw new UncheckedException("the keyname (" + keyName + ") and the keyvalue (" + keyValue
						+ ") do not resolve to a valid key", null, CLIENT_ERROR_CODE.EXTCALL_INVALID_KEY,
						keyName + "=" + keyValue);
			}

			// Checked inside the loop, so a query without search fields still passes when there
			// are no keys.
			if (Objects.isVoid(searchFields)) {
				throw new UncheckedException("No search field configured for the query " + configKey, null,
						CLIENT_ERROR_CODE.EXTCALL_SEARCHFIELD_UNRESOLVABLE, key.getKeyname());
			}

			// An exact-case match wins over a case-insensitive one; e.g. key "Name" with fields
			// NAME then Name picks Name, while key "name" picks NAME as the first case-insensitive
			// match.
			Optional<SEARCHFIELD_Config> optionalSearchField = findSearchFieldExact(searchFields, keyName);
			if (optionalSearchField.isPresent()) {
				applyKeyValue(separator, rootCondition, updatedClientRequest, keyValue, key, optionalSearchField.get());
				continue;
			}
			optionalSearchField = findSearchField(searchFields, keyName);
			if (optionalSearchField.isPresent()) {
				applyKeyValue(separator, rootCondition, updatedClientRequest, keyValue, key, optionalSearchField.get());
				continue;
			}

			throw new UncheckedException("the keyname (" + key.getKeyname() + ") could not be matched to a searchfield",
					null, CLIENT_ERROR_CODE.EXTCALL_SEARCHFIELD_UNRESOLVABLE, key.getKeyname());
		}
	}

	/**
	 * First enabled field whose selfield equals the key name ignoring case; disabled fields never
	 * match.
	 */
	public static Optional<SEARCHFIELD_Config> findSearchField(Iterable<SEARCHFIELD_Config> searchFields,
			String keyName) {
		for (SEARCHFIELD_Config searchField : searchFields) {
			if (!searchField.isDisabled() && searchField.getSelfield().equalsIgnoreCase(keyName)) {
				return Optional.of(searchField);
			}
		}
		return Optional.empty();
	}

	/**
	 * Same scan as findSearchField but case-sensitive; applyKeys tries this first.
	 */
	public static Optional<SEARCHFIELD_Config> findSearchFieldExact(Iterable<SEARCHFIELD_Config> searchFields,
			String keyName) {
		for (SEARCHFIELD_Config searchField : searchFields) {
			if (!searchField.isDisabled() && searchField.getSelfield().equals(keyName)) {
				return Optional.of(searchField);
			}
		}
		return Optional.empty();
	}

	/**
	 * Adds the comparison for the value and sets the request's m-values from the same value and
	 * the key's mFrom/mTo.
	 */
	public static void applyKeyValue(String separator, SYN_CONDITION_Client rootCondition,
			GET_RESULTS_Client updatedClientRequest, String keyValue, Key_Extcall key, SEARCHFIELD_Config optionalSearchField) {
		addKeyFilter(rootCondition, optionalSearchField, keyValue, separator);
		updatedClientRequest
				.setM_VALUES(buildMValues(optionalSearchField, keyValue, separator, key.getM_From(), key.getM_To()));
	}

	/**
	 * Returns null unless both mFrom and mTo are given. A value without the separator gives one
	 * entry. Otherwise all three strings are split, and equal counts pair them up; e.g. "a;b",
	 * "0;10", "5;20" give (a,0,5) and (b,10,20). Unequal counts or an unparsable number are logged
	 * and give null. String.split drops trailing empty parts, so "a;b;" counts as two.
	 */
	private static M_Values buildMValues(SEARCHFIELD_Config optionalSearchField, String keyValue, String separator,
			String mFrom, String mTo) {
		if (mFrom != null && mTo != null) {
			if (!keyValue.contains(separator)) {
				try {
					return buildMValuesKey(optionalSearchField.getSelfield(), keyValue, mFrom, mTo);
				} catch (NumberFormatException e) {
					ThrowableUtil
							.log(Logs.CLIENT,
									"failed to parse m-values (mFrom: " + mFrom + ", mTo: " + mTo
											+ "), ignoring m-values",
									e);
				}
			} else {
				// the separator is a literal character, not a regular expression
				String separatorPattern = Pattern.quote(separator);
				String[] values = keyValue.split(separatorPattern);
				String[] mFromValues = mFrom.split(separatorPattern);
				String[] mToValues = mTo.split(separatorPattern);
				if (mFromValues.length == values.length && mToValues.length == values.length) {
					M_Values_Key mValues_Key = new M_Values_Key();
					mValues_Key.setKeyname(optionalSearchField.getSelfield());
					try {
						for (int i = 0; i < values.length; i++) {
							double mfrom = Double.parseDouble(mFromValues[i]);
							double mto = Double.parseDouble(mToValues[i]);
							mValues_Key.getM_VALUES().add(buildMValue(values[i], mfrom, mto));
						}
						return mValues_Key;
					} catch (NumberFormatException e) {
						ThrowableUtil
								.log(Logs.CLIENT,
										"failed to parse m-values (mFrom: " + mFrom + ", mTo: " + mTo
												+ "), ignoring m-values",
										e);
					}
				} else {
					ThrowableUtil.log(Logs.CLIENT,
							"invalid count of keyvalue (" + keyValue + ") / m_from (" + mFrom + ") / m_to (" + mTo
									+ ") parameters, all values must evaluate to the same count, ignoring m-values",
							null);
				}
			}
		}
		return null;
	}

	/**
	 * This method can be used as an alternative to
	 * {@link #buildMValues(SEARCHFIELD_Config, String, String, String, String)},
	 * if just a single keyvalue with mvalues is to be configured (no list of
	 * values/mvalues)
	 */
	protected static M_Values_Key buildMValuesKey(String keyName, String keyValue, String mFrom, String mTo) {
		// Parse errors from Double.parseDouble propagate as NumberFormatException; buildMValues
		// catches them.
		M_Values_Key mValues_Key = new M_Values_Key();
		mValues_Key.setKeyname(keyName);
		double mfrom = Double.parseDouble(mFrom);
		double mto = Double.parseDouble(mTo);
		mValues_Key.getM_VALUES().add(buildMValue(keyValue, mfrom, mto));
		return mValues_Key;
	}

	/**
	 * One key value with its m range.
	 */
	protected static M_Value_Key buildMValue(String keyValue, double mfrom, double mto) {
		M_Value_Key m_Value_Key = new M_Value_Key();
		m_Value_Key.setKeyvalue(keyValue);
		m_Value_Key.setM_From(mfrom);
		m_Value_Key.setM_To(mto);
		return m_Value_Key;
	}

	/**
	 * Adds the given keyvalue to the filter hierarchy of this query filter instance
	 */
	protected static void addKeyFilter(SYN_CONDITION_Client rootCondition, SEARCHFIELD_Config searchField,
			String keyValue, String separator) {
		// Values are parsed with the first separator character. Several values become an OR group
		// of paged IN conditions; otherwise the whole key value is compared, as STARTSWITH when it
		// contains '*' (e.g. "12*") and as EQUALS otherwise.
		List<String> values = CsvUtil.parseValues(keyValue, separator.charAt(0));
		int size = values.size();
		if (size > 1) {
			QUERY_Config config = (QUERY_Config) searchField.getParent().getParent();
			SYN_CONDITION_Client bigKeyCondition = new SYN_CONDITION_Client();
			bigKeyCondition.setBool(Boolean_Operator.OR);
			// Ceiling division; e.g. 2500 values give 3 pages with sublists [0,1000), [1000,2000)
			// and [2000,2500).
			int pageCount = (int) Math.ceil(size / (double) MAX_IN_SIZE);
			// split the values into IN conditions of at most MAX_IN_SIZE values each
			for (int i = 0; i < pageCount; i++) {
				SYN_IN_Client inCondition = new SYN_IN_Client();
				inCondition.getPS().addAll(values.subList(i * MAX_IN_SIZE, Math.min((i + 1) * MAX_IN_SIZE, size)));
				addComparisonFilter(bigKeyCondition, searchField, inCondition);
			}
			rootCondition.getFilters().add(bigKeyCondition);
		} else {
			Syn_Comparison filter;
			if (keyValue.contains("*")) {
				filter = new SYN_STARTSWITH_Client();
			} else {
				filter = new SYN_EQUALS_Client();
			}
			filter.getPS().add(keyValue);
			addComparisonFilter(rootCondition, searchField, filter);
		}
	}

	protected static void addComparisonFilter(SYN_CONDITION_Client rootCondition, SEARCHFIELD_Config searchField,
			Syn_Comparison comparison) {
		// The comparison names its field by the search field id as a string, not by the field
		// name.
		comparison.setRef_Attr(String.valueOf(searchField.getId_Searchfield()));
		rootCondition.getFilters().add(comparison);

	}

	/**
	 * Ignores the request and returns the state stored by createQueries.
	 */
	protected SELECTION_Client getSelection(T request) {		
		return lastSelection;
	}

	/**
	 * A buffer distance in the request is read in the length unit of the print display; otherwise
	 * the superclass decides.
	 */
	protected ILength getUnit(T request) {
		if (request.getBufferdistance() != null) {
			DisplayManager display = PrintDisplayHolder.getDisplay();
			return Lengths.create(request.getBufferdistance(),
					display.getLengthUnit());
		} else {
			return super.getUnit(request);
		}
	}

	protected GEOMETRY getSelectionGeometry(T request) {
		return request.getGEOMETRY();
	}

	/**
	 * Every request handled by this controller counts as an external call.
	 */
	protected boolean isExtCall(T request) {
		return true;
	}

	/*
	 * Link field selection: keeps only the rows whose value in the key field of
	 * the last external call query matches its key value; rows without a value
	 * are kept. If rows are removed, the user is informed.
	 */
	private Map<Query2<AbstractQueryResult>, RowIterator> linkFieldSelection(T request,
			Map<Query2<AbstractQueryResult>, RowIterator> executeQueries) {
		// Uses only the first key of the last query in the request. The map is returned unchanged
		// when there are fewer than two queries, the last one has no keys, or its key name or
		// value is null or empty.
		int queries_extcalls_size = ((GET_EXTCALL_RESULTS_Client) request).getQUERY_EXTCALLS().size();
		if (queries_extcalls_size <= 1 || ((GET_EXTCALL_RESULTS_Client) request).getQUERY_EXTCALLS()
				.get(queries_extcalls_size - 1).getKEY_EXTCALLS().isEmpty()) {
			return executeQueries;
		}

		if (((GET_EXTCALL_RESULTS_Client) request).getQUERY_EXTCALLS().get(queries_extcalls_size - 1)
				.getKEY_EXTCALLS().get(0).getKeyname() == null
				|| ((GET_EXTCALL_RESULTS_Client) request).getQUERY_EXTCALLS()
						.get(queries_extcalls_size - 1).getKEY_EXTCALLS().get(0).getKeyvalue() == null) {
			return executeQueries;
		}

		String search_field_key_name = ((GET_EXTCALL_RESULTS_Client) request).getQUERY_EXTCALLS()
				.get(queries_extcalls_size - 1).getKEY_EXTCALLS().get(0).getKeyname();
		String search_field_key_value = ((GET_EXTCALL_RESULTS_Client) request).getQUERY_EXTCALLS()
				.get(queries_extcalls_size - 1).getKEY_EXTCALLS().get(0).getKeyvalue();
		if (StringUtils.isEmpty(search_field_key_name) ||StringUtils.isEmpty(search_field_key_value)) {
			// we do not force the link field selection if there are no search field key and
			// value.
			return executeQueries;
		}

		Map<Query2<AbstractQueryResult>, RowIterator> result = new LinkedHashMap<>();

		// rows whose value differs from the key value are removed,
		// their identifiers are collected to inform the user
		List<String> removedFlurstueck = new ArrayList<>();

		// Only ResultTable results are copied into the new map; other entries are left out. If any
		// ResultTable lacks the key column, the unfiltered original map is returned instead,
		// discarding entries already filtered.
		for (Map.Entry<Query2<AbstractQueryResult>, RowIterator> e : executeQueries.entrySet()) {
			RowIterator search_result = e.getValue();

			if (search_result instanceof ResultTable) {
				DataColumn compare_column = search_result.getDataSet().getColumn(search_field_key_name);
				// at least one search_result does not have the search field of the current
				// search field key name, we do not force the link field selection because of it
				if (compare_column == null) {
					return executeQueries;
				}

				search_result = ((ResultTable) search_result).filter(
						(fq) -> filterByKeyValueAndKeyName(search_field_key_value, compare_column, fq, removedFlurstueck));

				result.put(e.getKey(), search_result);
			}

		}

		// One message covers all removed rows; their identifiers are collected but not shown.
		if (!removedFlurstueck.isEmpty()) {
			StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.LINKFIELD_SELECTION);
		}

		return result;
	}

	/**
	 * A row is kept when its value is null, empty, or equal to the key value ignoring case; e.g.
	 * key A12 keeps "a12" and removes "B7", whose identifier is recorded.
	 */
	private static boolean filterByKeyValueAndKeyName(String search_field_key_value, DataColumn compare_column,
			FeatureQuery featureQuery, List<String> removedFlurstueck) {
		Object object = featureQuery.getValue(compare_column);
		boolean isMatched = object == null || matchesValue(search_field_key_value, object.toString());

		if (!isMatched) {
			removedFlurstueck.add(featureQuery.getIdentifier());
		}

		return isMatched;

	}

	private static boolean matchesValue(String search_field_key_value, String keyValue) {
		return StringUtils.isEmpty(keyValue) || search_field_key_value.equalsIgnoreCase(keyValue);
	}

	/**
	 * Each Request-typed override below casts to T and forwards to the typed overload of the same
	 * name.
	 */
	@Override
	protected GEOMETRY getSelectionGeometry(Request request) {
		return getSelectionGeometry((T) request);
	}

	@Override
	protected ILength getUnit(Request request) {
		return getUnit((T) request);
	}

	@Override
	protected Renderer buildResponse(Request request, Map result) {
		return buildResponse((T) request, result);
	}

	@Override
	protected Map executeQueries(Request request, List queries) {
		return executeQueries((T) request, queries);
	}

	@Override
	protected SELECTION_Client getSelection(Request request) {
		return getSelection((T) request);
	}

	@Override
	protected boolean isExtCall(Request request) {
		return isExtCall((T) request);
	}

	@Override
	protected List createQueries(Request request) {
		return createQueries((T) request);
	}
	
}
