package com.tormerel.functions.geoserver.wms;

import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.impl.maptip.LayerMap;
import com.tormerel.functions.impl.querying.FeatureQuery;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import java.util.List;

/**
 * AbstractWmsServiceUnused: a WMS service that answers feature info queries at a pixel point.
 */
public interface AbstractWmsServiceUnused {

    <Q extends FeatureQuery<?>> LayerMap queryFeatures(MapFrame queryContext, IPointCollSinglepoint pixGraphic,
            List<QueryDescription> queryDescs);
}
