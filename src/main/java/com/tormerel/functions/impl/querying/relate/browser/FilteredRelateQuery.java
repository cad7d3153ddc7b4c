package com.tormerel.functions.impl.querying.relate.browser;

import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.functions.impl.querying.results.ResultsQuery;

import java.util.List;

/**
 * The relate queries of the relate browser's filter mode.
 */
public class FilteredRelateQuery {

	private FilteredRelateQuery() {
	}

	/**
	 * The relate queries of the records selected in the request: one query per relate source and data
	 * source of the records, the relate being the one the request names (see
	 * {@link ResultsQuery#buildResults(GET_RESULTS_Client)}).
	 */
	public static List<ResultsQuery> createQueries(final GET_RESULTS_Client request) {
		return ResultsQuery.buildResults(request);
	}
}
