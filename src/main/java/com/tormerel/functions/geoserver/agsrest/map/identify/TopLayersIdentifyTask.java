/*
 * An identify task that sets the builder to the top layers mode, so the layers parameter starts
 * with top:.
 */
package com.tormerel.functions.geoserver.agsrest.map.identify;

import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import java.util.List;

public class TopLayersIdentifyTask extends AbstractIdentifyTask
{

    public TopLayersIdentifyTask(PingableRestService restService, MapFrame mapDisplay,
            IPointCollSinglepoint point, int tolerance,
            List<QueryDescription> layers)
    {
        super(restService, mapDisplay, point, tolerance, layers);
    }

    @Override
    protected IdentifyRequestBuilder createRequestBuilder()
    {
        // Sets the top mode explicitly even though it is the builder's default, so the mode stays
        // right if the parent's builder changes it.
        return super.createRequestBuilder().useTopLayers();
    }
}
