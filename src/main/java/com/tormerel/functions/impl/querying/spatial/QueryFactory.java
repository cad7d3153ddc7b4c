package com.tormerel.functions.impl.querying.spatial;

import com.tormerel.functions.impl.LayerResultQuery;

/**
 * Creates the spatial queries of the layer result queries; see {@link GenericQuery}.
 */
public class QueryFactory {

	private QueryFactory() {
	}

	/**
	 * A spatial query of the one layer result query; its results are keyed by that query.
	 */
	@SuppressWarnings("rawtypes")
	public static GenericQuery of(final LayerResultQuery query) {
		return (GenericQuery) GenericQuery.of(query);
	}
}
