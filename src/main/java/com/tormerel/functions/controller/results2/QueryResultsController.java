/*
 * Builds the results response for a query subaction. Unless all rows are to be shown, layers whose
 * row count exceeds their query limit are dropped and named in a user message. The remaining rows
 * are converted by a records function chosen from the geometry and show-all flags, and HTML
 * results are added. The returned Renderer only copies the prepared results into the response when
 * applied.
 */
package com.tormerel.functions.controller.results2;

import com.tormerel.comm.beans.wocomm_cs.RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.functions.controller.render.Renderer;
import com.tormerel.functions.data.recordsets.MultiLayerManager;
import com.tormerel.functions.data.recordsets.SearchRecords;
import com.tormerel.functions.data.recordsets.SelectionResultsCollection;
import com.tormerel.functions.impl.AuthenticationDescriptor;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class QueryResultsController<Q extends Query2<AbstractQueryResult>> implements SubactionResultHandler<Q>, UserTocServiceLocator {

	private final Subaction_List subaction;
	private final boolean hasGeometry;
	/**
	 * When true no layer is dropped for exceeding its limit, and with geometry the
	 * identifier-grouping function is used.
	 */
	private final boolean showAll;

	public QueryResultsController(Subaction_List subaction, boolean hasGeometry, boolean showAll) {
		super();
		this.subaction = subaction;
		this.hasGeometry = hasGeometry;
		this.showAll = showAll;
	}

	/**
	 * A presenter for the results of a selection: they have geometry if the selection has one, and an external call
	 * shows all of them, whatever their limit.
	 */
	public QueryResultsController(Subaction_List subaction, SELECTION_Client selection, boolean extCall) {
		this(subaction, selection != null && selection.getGEOMETRY() != null, extCall);
	}

	@Override
	public Subaction_List getSubaction() {
		return subaction;
	}

	@Override
	public Renderer buildResult(Map<Q, RowIterator> results) {
		if (!showAll) {
			// partitioningBy always yields both TRUE and FALSE entries, so neither get returns
			// null; a layer with limit 100 and 150 rows goes to FALSE, while one with exactly 100
			// rows stays.
			Map<Boolean, Map<Q, RowIterator>> partition = results.entrySet().stream().collect(Collectors
					.partitioningBy(e -> e.getKey().getLimit() >= e.getValue().size(),
							Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue)));
			results = partition.get(Boolean.TRUE);
			Map<Q, RowIterator> aboveLimit = partition.get(Boolean.FALSE);
			if (!aboveLimit.isEmpty()) {
				StatusTracker status = StatusTracker.getInstanceFromSession();
				// Each dropped layer is listed as its name plus its limit, such as "Roads(>100)",
				// joined by commas.
				String layerNames = aboveLimit.keySet().stream().map(
						f -> f.getAuthorizedUser().getLayerName() + "(>" + f.getLimit() + ")")
						.collect(Collectors.joining(", "));
				status.setUserMessage(CLIENT_ERROR_CODE.TOO_MANY_FEATURES_FOUND_ON_SOME_LAYERS, layerNames);
			}
		}

		// Rows whose iterator is an AuthenticationDescriptor are left out of the records results
		// but still appear in the HTML results built from the same map.
		RESULTS_Client result = pickFunction().buildResults(excludeUnitLayers(results), null, hasGeometry, showAll);
		List html = HtmlResults.buildHtmlResults(results, getUserTocService().getUserToc());

		return (response) -> {
			response.setRESULTS(result);
			response.getHTML_RESULTS().addAll(html);
		};
	}

	/**
	 * Geometry with show-all groups by identifier, geometry without it refreshes the search-record
	 * map flag, and no geometry uses the multi-layer manager.
	 */
	private SelectionResultsCollection pickFunction() {

		SelectionResultsCollection o = null;

		if (hasGeometry) {
			if (showAll) {

				o = SearchRecords.groupByIdentifier();
			} else {

				o = SearchRecords.refreshMapUpdateFlag();
			}
		} else {

			o = MultiLayerManager.refreshMapUpdateFlag();
		}

		return o;
	}

	private Map<Q, RowIterator> excludeUnitLayers(Map<Q, RowIterator> results) {
		return results.entrySet().stream().filter(e -> !(e.getValue() instanceof AuthenticationDescriptor))
				.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
	}

}
