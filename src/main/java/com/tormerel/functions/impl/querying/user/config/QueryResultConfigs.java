package com.tormerel.functions.impl.querying.user.config;

import com.tormerel.core.config.project.QUERYRESULTS_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.functions.impl.ResultDisplayTarget;

import java.util.List;

/**
 * Picks the result configuration of a query for a display target.
 */
public final class QueryResultConfigs {

	private QueryResultConfigs() {
	}

	/**
	 * @return the first result configuration of the query that applies to the target; without one, the
	 *         first result configuration; null if the query has none
	 */
	public static QUERYRESULT_Config forQuery(final QUERY_Config query, final ResultDisplayTarget target) {
		if (query == null) {
			return null;
		}
		final QUERYRESULTS_Config results = query.getQUERYRESULTS();
		if (results == null) {
			return null;
		}
		final List<QUERYRESULT_Config> configs = results.getQUERYRESULTS();
		if (configs == null || configs.isEmpty()) {
			return null;
		}
		if (target != null) {
			for (final QUERYRESULT_Config config : configs) {
				if (target.isApplicableTo(config)) {
					return config;
				}
			}
		}
		return configs.get(0);
	}
}
