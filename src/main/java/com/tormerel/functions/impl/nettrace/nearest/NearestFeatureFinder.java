/*
 * Looks up the feature of one layer that lies nearest to a set of points, on behalf of a net trace
 * analysis. findNearest takes the query service and the map service from the analysis, builds a
 * layer query, and runs an expanding circle search around the points with its radius set to the
 * given length. The found feature is reduced to its description. A missing service or any
 * UncheckedException during the search yields an empty result instead of an error, and the
 * exception is logged at info level only.
 */
package com.tormerel.functions.impl.nettrace.nearest;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Layer2;
import com.tormerel.functions.geoserver.agsrest.map.nearest.ExpandingCircleSearch;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.nettrace.analysis2.NettraceAnalysis;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.unit.ILength;

import java.util.Optional;

public class NearestFeatureFinder {

	private final Layer2 layer;
	private final IPointColl points;
	private final NettraceAnalysis<?> source;
	private final ILength length;

	public NearestFeatureFinder(NettraceAnalysis<?> source, Layer2 layer, IPointColl points, ILength length) {
		this.source = source;
		this.layer = layer;
		this.points = points;
		this.length = length;
	}

	public Optional<FeatureDescription> findNearest() {
		try {
			SpatialQueryService<?> queryService = source.getMapService();
			MapService<?> mapService = source.getMapServiceConfig();
			// Both services are needed; if either is absent the search is skipped rather than
			// failing.
			if (queryService == null || mapService == null) {
				return Optional.empty();
			}
			LayerResultQuery query = new LayerResultQuery(mapService, layer, null);
			Optional<FeatureGeometryProvider> nearest = source.getMapService().findFeature(query,
					new ExpandingCircleSearch(points).setRadius(length));
			return nearest.isPresent() ? Optional.of(nearest.get().getFeatureDescription()) : Optional.empty();
		} catch (UncheckedException ex) {
			// silent search abort
			if (Logs.FUNCTIONS_NETTRACE.isInfoEnabled()) {
				Logs.FUNCTIONS_NETTRACE.info("Cannot find the nearest feature for the nettrace analysis", ex);
			}
			// Swallowing the failure gives callers the same empty result for a broken search as
			// for no match.
			return Optional.empty();
		}
	}

}
