/*
 * Runs a maptip query that should yield only one layer's result. queryLayer loads the service
 * behind the map service and identifies features at the point. onResultsReady then cuts the
 * LayerMap down to its first entry.
 */
package com.tormerel.functions.controller.maptip;

import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.maptip.LayerMap;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import java.util.List;

public class SingleMaptipHandler extends BaseMaptipHandler
{
    public SingleMaptipHandler()
    {
        super("handler_singlemaptip");
    }

    @Override
    protected void onResultsReady(LayerMap layerMap)
    {
        // only the first result is relevant
        log(() -> String.format("Filtering the first (1) layer out of (%d).", layerMap.size()));
        // Limit 1 keeps at most the first entry in stream order. An empty map stays empty and the
        // call does not fail.
        layerMap.assign(layerMap.entryStream().limit(1));
    }

    @Override
    protected <T extends ServiceMarker> LayerMap queryLayer(MapService<T> layer,
                                                            List<QueryDescription> descriptions,
                                                            IPointCollSinglepoint point)
    {
        log(() -> String.format("loading maptip features for %s with (%d) query descriptions", layer.getIdentifier(), descriptions.size()));
        // The loaded service is cast straight to SpatialQueryService, so any other service type
        // fails here with a ClassCastException. Unlike the multilayer handler, it calls
        // identifyPoint rather than the all-layers variant.
        SpatialQueryService defaultLayer = (SpatialQueryService) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) layer);
        return defaultLayer.identifyPoint(MaptipRelateHandler.getQueryOptions(), point, descriptions);
    }
}
