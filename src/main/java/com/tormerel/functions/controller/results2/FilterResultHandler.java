/*
 * Adds search filters to the query results built by the superclass. For each executed query that
 * came from a user layer, it looks up the layer's configured filter in the session's user filters,
 * loads it with the query's condition, enables it and reports it to the client. The user-query or
 * stored-query id given at construction supplies the reported filter's name.
 */
package com.tormerel.functions.controller.results2;

import com.tormerel.comm.beans.wocomm_cs.RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.SEARCH_FILTERS_Client;
import com.tormerel.comm.beans.wocomm_cs.SEARCH_FILTER_Client;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.filtering.user.SessionUserFilters;
import com.tormerel.functions.impl.filtering.user.UserFilterSet;
import com.tormerel.functions.impl.filtering.user.filter.condition.LayerConditionFilter;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.storedquery.StoredQueryModel;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.functions.impl.querying.user.UserQuerySource;
import com.tormerel.functions.impl.querying.user.UserStoredQuery;

import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class FilterResultHandler<Q extends Query2<AbstractQueryResult>> extends QueryResultsController2<Q>{

	/**
	 * Used for the filter name only when storedQueryId is null.
	 */
	private final String userQueryId;
	/**
	 * When set, this takes precedence over userQueryId for naming the filter.
	 */
	private final String storedQueryId;

	public FilterResultHandler(Subaction_List subaction, SELECTION_Client selection, boolean multiSelect,String userQueryId,String storedQueryId) {
		super(subaction, selection, multiSelect);
		this.userQueryId = userQueryId;
		this.storedQueryId = storedQueryId;
	}

	@Override
	protected RESULTS_Client buildResults(final Map<Q, RowIterator> qm) {
		// Rows and display come from the superclass; this override only adds SEARCH_FILTERS
		// entries.
		final RESULTS_Client result = super.buildResults(qm);
		final Set<Q> keySet = qm.keySet();
		for (final Q query : keySet) {
			final UserQuerySource queryContainer = query.getAuthorizedUser();
			if(queryContainer instanceof AuthorizableUserLayer){
				final AuthorizableUserLayer userLayer = (AuthorizableUserLayer) queryContainer;
				// Each check below logs and skips only the current query, so the other queries
				// still get their filters.
				if(userLayer.getFilters().getUserFilter() == null){
					ThrowableUtil.wrap("no Userfilter Search available on user layer ("+ userLayer.getLayerName() + ")", null).log();
					continue;
				}
				final String identifier = userLayer.getFilters().getUserFilter().getIdentifier();
				if(StringUtils.isBlank(identifier)){
					ThrowableUtil.wrap("no filter identifier available on user layer ("+ userLayer.getLayerName() + ")", null).log();
					continue;
				}
				if(!SessionUserFilters.getCurrent().isPresent()){
					ThrowableUtil.wrap("there is no user TOF in current session set or there are no valid filters in the user TOF. ignoring the filter configured on user layer ("+ userLayer.getLayerName() + ")", null).log();
					continue;
				}
				if(!SessionUserFilters.getCurrent().get().findFilter(identifier).isPresent()){
					ThrowableUtil.wrap("no filter with identifier ("+ identifier + ") could be found in the user TOF. Ignoring the filter configured on user layer ("+ userLayer.getLayerName() + ")", null).log();
					continue;
				}
				// The filter found must be a LayerConditionFilter, otherwise the cast throws
				// ClassCastException.
				LayerConditionFilter layerConditionFilter = (LayerConditionFilter) SessionUserFilters.getCurrent().get().findFilter(identifier).get();
				layerConditionFilter.applyCondition(query.getCondition());
				layerConditionFilter.setEnabled(true);
				SEARCH_FILTER_Client filterClient = createFilterClient(userLayer,identifier, layerConditionFilter);

				// The filters container is created lazily, so it stays null when no query yields a
				// filter.
				if(result.getSEARCH_FILTERS() == null) {
					result.setSEARCH_FILTERS(new SEARCH_FILTERS_Client());
				}
				result.getSEARCH_FILTERS().getSEARCH_FILTERS().add(filterClient);
			}
			else{
				// Queries from sources other than user layers add no filter, only a log entry.
				ThrowableUtil.wrap(String.format("invalid kind of the UserQueryContainer '%s' for subaction GET___RESULTS___FILTER on query '%s' (expected: IUserLayerQuery, found: %s)", queryContainer.toString(), query.toString(),queryContainer.getClass().getSimpleName()), null).log();
			}
		}
		return result;
	}

	private SEARCH_FILTER_Client createFilterClient(AuthorizableUserLayer authorizedUser,String filterId, LayerConditionFilter layerConditionFilter) {
		SEARCH_FILTER_Client filter = new SEARCH_FILTER_Client();
		filter.setFilter_Id(filterId);
		// The group name is only a provisional name; applyFilterName replaces it wherever a query
		// name is found.
		filter.setFilter_Name(authorizedUser.getGroupName());
		// Affected layer ids are resolved against the layers of the user TOC service.
		filter.getAffected_Layer_Ids().addAll(layerConditionFilter.getLayerFieldNames(getUserTocService().getLayers()));
		applyFilterName(filter );
		return filter;
	}
	
	private void applyFilterName(SEARCH_FILTER_Client filterClient) {
		// A stored query id takes precedence: the default value of its model's name bundle becomes
		// the name, and a null model leaves the group name. The id must resolve, because get() on
		// an empty Optional throws NoSuchElementException.
		if(storedQueryId != null)
		{
			StoredQueryModel smi = SessionUsers.getCurrentOrThrow().getStoredQueryById(storedQueryId).get().getStoredQueryModel();
			
			if(smi != null)
			{
				filterClient.setFilter_Name(ResourceLookup.getDefaultValue(smi.getNameBundle()));
			}
		}
		else
		{
			// Without a stored query id, userQueryId must resolve to a user query in the session,
			// for the same reason.
			filterClient.setFilter_Name(ResourceLookup.getDefaultValue(SessionUsers.getCurrentOrThrow().getUserQueryById(userQueryId).get().getQueryName()));
		}
	}
}
