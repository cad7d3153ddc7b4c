package com.tormerel.functions.geoserver.agsrest.map.fulltext.search.request;

import com.tormerel.core.data.result.QueryResult;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.map.fulltext.FullTextFeatureTask;
import com.tormerel.functions.geoserver.service.variant.ServiceVariant;
import com.tormerel.functions.impl.SelectedColumns;

/**
 * Reads the features of a layer for the full-text search index (see
 * {@link FullTextFeatureTask}).
 */
public class FullTextRequest extends FullTextFeatureTask {

	@SuppressWarnings("unchecked")
	public FullTextRequest(final AgsRestDataStore<?> dataStore, final SelectedColumns queryConfig, final boolean orderDisabled) {
		super((AgsRestDataStore<ServiceVariant>) (AgsRestDataStore<?>) dataStore, queryConfig, orderDisabled);
	}

	/**
	 * The rows the request read, once it has run.
	 */
	@Override
	public QueryResult getResult() {
		return QueryResult.of(super.getResult());
	}
}
