/*
 * Declares the single operation that turns a list of per-layer result queries, run against one
 * service inside a map frame, into the snap geometries of each layer, keyed by its query.
 */
package com.tormerel.functions.geoserver.agsrest.map.geometry.snap;

import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.feature.variant.ServiceVariant;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.List;
import java.util.Map;

@FunctionalInterface
public interface LayerSnapper {
    Map<LayerResultQuery, List<IPointColl>> snap(AgsRestDataStore<?> serviceAgsRest,
                                                 MapFrame mapFrame, List<LayerResultQuery> resultQueries);
}
