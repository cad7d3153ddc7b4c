package com.tormerel.functions.impl.querying.builder;

import com.tormerel.functions.impl.querying.QueryDefinition;
import com.tormerel.functions.impl.querying.spatial.GenericQuery;

/**
 * Creates the layer queries of single query descriptions.
 */
public class Queries {

	private Queries() {
	}

	/**
	 * A query of the one description; its results are keyed by that description.
	 */
	public static LayerQuery of(final QueryDefinition<?> queryDescription) {
		return GenericQuery.of(queryDescription);
	}
}
