package com.tormerel.functions.geoserver.wms;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.LayerDescriptor;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantBase.BaseVariantB;
import com.tormerel.functions.geoserver.ogc.ServiceType;
import com.tormerel.functions.image.ReturnMode;
import com.tormerel.functions.impl.maptip.LayerMap;
import com.tormerel.functions.impl.querying.FeatureQuery;
import com.tormerel.functions.impl.querying.param.IFeatureQueryParam;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import java.util.List;
import java.util.Map;

/**
 * AbstractWmsServiceUnused: a WMS service that answers feature info queries at a pixel point and
 * exports map images.
 */
public interface AbstractWmsServiceUnused {

    <Q extends FeatureQuery<?>> LayerMap queryFeatures(MapFrame queryContext, IPointCollSinglepoint pixGraphic,
            List<QueryDescription> queryDescs);

    /**
     * Runs the feature info queries of the parameter (a query in a map context) and returns the
     * rows per query.
     */
    <Q extends FeatureQuery<?>> Map<Q, RowIterator> queryByParam(IFeatureQueryParam<Q> param);

    /**
     * Exports the map image of the view.
     */
    LayerDescriptor exportImage(CenteredPolygon mapView, MapDocument<BaseVariantB> mapDocument, ReturnMode returnMode,
            EImageFormat format);

    /**
     * The type of the service (WMS).
     */
    ServiceType getServiceType();
}
