/*
 * Contract for identifying features in one layer by a list of id values, rather than by location,
 * through a FeatureQueryService.
 */
package com.tormerel.functions.geoserver.agsrest.map.identify.service.strategy;

import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.geoserver.agsrest.map.query.FeatureQueryService;
import com.tormerel.functions.impl.maptip.LayerMap;

import java.util.List;

@FunctionalInterface
public interface ValueIdentifier {

	public LayerMap identify( FeatureQueryService service, List< String > ids, QueryDescription description );
}
