package com.tormerel.functions.impl.geoprocessing;

import com.tormerel.functions.data.gpresult.GpResult;

/**
 * The query over the records of a geoprocessing result, as the external call results list them;
 * the same as {@link HyperlinkSearchQuery}.
 */
public class GeoprocessingQuery extends HyperlinkSearchQuery {

	public GeoprocessingQuery(GpResult dataSource) {
		super(dataSource);
	}
}
