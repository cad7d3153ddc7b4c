/*
 * Query that reports exact geometry as its geometry mode; each constructor passes its arguments
 * unchanged to the matching ConfiguredQuery constructor, which looks the feature layer up in the
 * map service.
 */
package com.tormerel.functions.impl;

import com.tormerel.comm.beans.wocomm_cs.M_Values_Key;
import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.impl.querying.GeometryMode;

import java.util.List;

public class ExactGeometryQuery extends ConfiguredQuery {
	public ExactGeometryQuery(QueryableLayer<?> dataSource, MapService<?> dataProvider, List<String> featureIds, boolean includeGeometry, List<? extends DataColumn> columns) {
		// Includes geometry as the caller chooses and restricts results to the given columns.
		super(dataSource, dataProvider, featureIds, includeGeometry, columns);
	}

	public ExactGeometryQuery(QueryableLayer<?> dataSource, MapService<?> dataProvider, List<String> featureIds, M_Values_Key key) {
		// The key sets attributive processing.
		super(dataSource, dataProvider, featureIds, key);
	}

	public ExactGeometryQuery(QueryableLayer<?> dataSource, MapService<?> dataProvider, List<String> featureIds) {
		super(dataSource, dataProvider, featureIds);
	}

	@Override
	public GeometryMode getGeometryMode() {
		// The same mode for every instance, whatever the constructor.
		return GeometryMode.EXACT_GEOMETRY;
	}
}
