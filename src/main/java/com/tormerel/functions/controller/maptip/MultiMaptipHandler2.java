/*
 * Runs a maptip query against one map service for several layers at once and can cap how many
 * layer results are kept. queryLayer picks the query call by the runtime type of the loaded
 * service. Once results exist, onResultsReady trims the LayerMap to at most the configured count,
 * in the map's entry order.
 */
package com.tormerel.functions.controller.maptip;

import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.wms.AbstractWmsServiceUnused;
import com.tormerel.functions.impl.maptip.LayerMap;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import java.util.List;

public class MultiMaptipHandler2 extends BaseMaptipHandler
{
    /**
     * Null means no limit; any other value is the number of leading entries kept.
     */
    private Integer maxLayerCount;

    public MultiMaptipHandler2()
    {
        super("handler_multimaptip");
    }

    /**
     * Returns this so it can be chained after construction; passing null turns the limit off
     * again.
     */
    public MultiMaptipHandler2 setMaxLayerCount(Integer count)
    {
        log(() -> String.format("Setting the max layer count to (%d)", count));
        maxLayerCount = count;
        return this;
    }

    @Override
    protected void onResultsReady(LayerMap layerMap)
    {
        // maybe limit the results
        if (maxLayerCount != null)
        {
            log(() -> String.format("Filtering the first (%d) layers out of (%d).", maxLayerCount, layerMap.size()));
            // Keeps the first maxLayerCount entries in stream order, e.g. a limit of 3 over 5
            // entries keeps the first 3. A negative count makes Stream.limit throw
            // IllegalArgumentException.
            layerMap.assign(layerMap.entryStream().limit(maxLayerCount));
        }
    }

    @Override
    protected <T extends ServiceMarker> LayerMap queryLayer(MapService<T> layer,
                                                            List<QueryDescription> descriptions,
                                                            IPointCollSinglepoint point)
    {
        log(() -> String.format("loading maptip features for %s with (%d) query descriptions", layer.getIdentifier(), descriptions.size()));
        // The map service is cast to ServiceDescriptor to load the underlying service, whose
        // concrete type selects the query path below.
        GisService sensuLayer = GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) layer);
        if (sensuLayer instanceof SpatialQueryService)
        {
            SpatialQueryService spatialQuery = (SpatialQueryService) sensuLayer;
            // Spatial query services are asked to identify the point across all layers in one
            // call, using the shared maptip query options.
            return spatialQuery.identifyPointAllLayers(MaptipRelateHandler.getQueryOptions(), point, descriptions);
        } else if (sensuLayer instanceof AbstractWmsServiceUnused)
        {
            AbstractWmsServiceUnused wmsQuery = (AbstractWmsServiceUnused) sensuLayer;
            return wmsQuery.queryFeatures(MaptipRelateHandler.getQueryOptions(), point, descriptions);
        } else
        {
            // Services that are neither spatial query nor WMS yield null instead of a LayerMap.
            return null;
        }
    }
}
