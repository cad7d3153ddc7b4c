package com.tormerel.functions.impl.querying.request;

import com.tormerel.functions.impl.querying.QueryDefinition;
import com.tormerel.functions.impl.querying.spatial.GenericQuery;
import com.tormerel.functions.impl.querying.spatial.Query2;

import java.util.List;

/**
 * Creates the feature queries of query descriptions; see {@link GenericQuery}.
 */
public class FeatureQuery {

	private FeatureQuery() {
	}

	/**
	 * A query of the features the description addresses; its results are keyed by that description.
	 */
	public static <Q extends QueryDefinition<?>> Query2<Q> of(final Q query) {
		return GenericQuery.of(query);
	}

	/**
	 * A query of the features the descriptions address; its results are keyed by the descriptions.
	 */
	public static <Q extends QueryDefinition<?>> Query2<Q> ofList(final List<Q> queries) {
		return GenericQuery.ofList(queries);
	}
}
