/*
 * An identify task that switches the request builder to the all layers mode, so the layers
 * parameter starts with all: in place of the default top:.
 */
package com.tormerel.functions.geoserver.agsrest.map.identify;

import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import java.util.List;

public class AllLayersIdentifyTask extends AbstractIdentifyTask {

    public AllLayersIdentifyTask(PingableRestService restService, MapFrame mapDisplay,
            IPointCollSinglepoint point, int tolerance,
            List<QueryDescription> layers) {
        super(restService, mapDisplay, point, tolerance, layers);
    }

    @Override
    protected IdentifyRequestBuilder createRequestBuilder() {
        // Calls the parent builder first so that point, tolerance, layers and display are already
        // set, and then changes only the layer mode.
        return super.createRequestBuilder().useAllLayers();
    }
}
