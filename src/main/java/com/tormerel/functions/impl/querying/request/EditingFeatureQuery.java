package com.tormerel.functions.impl.querying.request;

import com.tormerel.functions.impl.editing.queries.EditingQuery;
import com.tormerel.functions.impl.querying.spatial.EditFeatureQuery;
import com.tormerel.functions.impl.querying.spatial.Query2;

/**
 * Creates the feature queries of editing queries; see {@link EditFeatureQuery}.
 */
public class EditingFeatureQuery {

	private EditingFeatureQuery() {
	}

	/**
	 * A query of the features the editing query addresses; same as {@link EditFeatureQuery#of(EditingQuery)}.
	 */
	public static Query2<EditingQuery> of(final EditingQuery query) {
		return EditFeatureQuery.of(query);
	}
}
