/*
 * Picks the snap-operations implementation for a service: a map service gets MapSnapOps, a feature
 * service gets FeatureSnapOps, and anything else gets an unchecked exception. The map check runs
 * first, so a service matching both predicates is treated as a map service.
 */
package com.tormerel.functions.geoserver.agsrest.map.geometry.snap;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.ServiceTypePredicates;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.functions.geoserver.feature.variant.ServiceVariant;

public class SnapOperationsFactory {
	
	/**
	 * No instances; only static factory methods are offered.
	 */
	private SnapOperationsFactory() {
		
	}

	public static SnapService create(AgsRestDataStore<?> serviceAgsRest) {
		if (ServiceTypePredicates.mapServicePredicate().test(serviceAgsRest)) {
			return forMap((MapServiceRest) serviceAgsRest);
		} else if (ServiceTypePredicates.featureServicePredicate().test(serviceAgsRest)) {
			return forFeature((FeatureService) serviceAgsRest);
		}
		
		throw UncheckedException.ns("Only map or feature service supported");
	}
	
	/**
	 * The typed factories skip the predicate checks, so the caller decides which kind applies.
	 */
	public static MapSnapOps forMap(MapServiceRest mapService) {
		return new MapSnapOps(mapService);
	}
	
	public static FeatureSnapOps forFeature(FeatureService featureService) {
		return new FeatureSnapOps(featureService);
	}
}
