package com.tormerel.functions.geoserver.ops;

import com.tormerel.functions.geoserver.GeoTransformation.TransformDirection;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.impl.projection.ProjectionTransformation;
import com.tormerel.geom.ISpatialReference;
import java.util.Collection;
import java.util.List;
import org.apache.commons.lang3.tuple.Pair;

/**
 * GeometryOps.
 */
public interface GeometryOps<T extends com.tormerel.functions.geoserver.feature.ServiceMarker> {

    Object getServiceConnection();
    Object reprojectAll(Collection<?> collection, ISpatialReference iSpatialReference, ISpatialReference iSpatialReference2, Pair<ProjectionTransformation,TransformDirection> pair);
    Object transformCoords(ProjectionTransformation projectionTransformation, TransformDirection transformDirection, Object object);
    Object transformParts(int index, ISpatialReference iSpatialReference, TransformDirection transformDirection, List<?> list);
    Object process(List<?> list, boolean flag);
    Object getLongest(List<?> list);
    ServiceHandle<T> getService();
    Object getConnection();
    String getIdentifier();
}
