package com.tormerel.functions.geoserver.agsrest.map.geometry.snap;

import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.feature.variant.ServiceVariant;
import com.tormerel.functions.impl.querying.QueryDescription;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.List;

/**
 * Fetches geometries from a given AGS REST service.
 *
 */
@FunctionalInterface
public interface GeometryFetcher {
    /**
     * Fetch the geometries of the queried layers.
     * @param <Q> type of result query
     * @return list of the geometries of the queried layer
     */
    <Q extends QueryDescription<?>> List<IPointColl> fetchGeometries(AgsRestDataStore<?> serviceAgsRest, Q query);
}
