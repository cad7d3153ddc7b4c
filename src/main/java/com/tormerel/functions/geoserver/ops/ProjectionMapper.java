/*
 * Declares a service contract that maps lists of spatial references and geographic transformations
 * to maps keyed and valued by the same type, and lists its transformations.
 */
package com.tormerel.functions.geoserver.ops;

import com.tormerel.core.config.tracking.ParameterTracker;
import com.tormerel.functions.geoserver.GeoTransformation;
import com.tormerel.geom.ISpatialReference;
import java.util.List;
import java.util.Map;

/**
 * ProjectionMapper.
 */
public interface ProjectionMapper<T> {

    Map<ISpatialReference, ISpatialReference> mapSpatialRefs(List<ISpatialReference> list);
    /**
     * Unlike mapSpatialRefs, this also takes a ParameterTracker along with the list.
     */
    Map<GeoTransformation, GeoTransformation> mapGeometries(List<GeoTransformation> list, ParameterTracker parameterTracker);
    List<GeoTransformation> getGeometries();
}
