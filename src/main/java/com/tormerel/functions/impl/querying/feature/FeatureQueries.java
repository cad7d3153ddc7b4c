package com.tormerel.functions.impl.querying.feature;

import com.tormerel.functions.impl.querying.LayerQuery;
import com.tormerel.functions.impl.querying.spatial.FeatureQuery;

/**
 * Creates the feature queries of single layer queries; see {@link FeatureQuery}.
 */
public class FeatureQueries {

	private FeatureQueries() {
	}

	/**
	 * A feature query of the one layer query; its results are keyed by that query.
	 */
	public static FeatureQuery of(final LayerQuery<?> query) {
		return (FeatureQuery) FeatureQuery.of(query);
	}
}
