package com.tormerel.functions.geoserver;

import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointColl;

import org.apache.commons.lang3.tuple.Pair;

/**
 * The geometry operations (queries) of a service group; {@link GeometryOperations} is the one the group creates.
 */
public interface LayerQueries<T> {

    /**
     * The geometry paired with its reprojection into the destination spatial reference.
     */
    <P extends IPointColl> Pair<P, P> reprojectPair(P geom, ISpatialReference destinationSpatialReference);
}
