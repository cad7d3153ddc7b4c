package com.tormerel.functions.data.layer;

import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.geoserver.LayerQueryable;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.properties.QueryProperties;

import java.util.Map;

/**
 * Runs queries against the query service of one layer's map service.
 */
public final class LayerQueryExecutor {

	private final LayerQueryable<?> service;

	LayerQueryExecutor(final LayerQueryable<?> service) {
		this.service = service;
	}

	/**
	 * Runs the queries of the properties on the service.
	 *
	 * @return the rows found, by query
	 */
	public <Q extends Query2<?>> Map<Q, RowIterator> getExecutor(final QueryProperties<Q> queries) {
		return service.getQueryResults(queries);
	}
}
