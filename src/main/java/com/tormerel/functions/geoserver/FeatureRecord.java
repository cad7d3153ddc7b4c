package com.tormerel.functions.geoserver;

import com.tormerel.core.data.ValueSource;
import com.tormerel.geom.pointcoll.IPointColl;

/**
 * A record of a feature: its values (as a value source, identified by the feature id) and its
 * geometry.
 */
public interface FeatureRecord extends ValueSource {

    /**
     * @return the geometry of the feature
     */
    IPointColl getFeatureGeometry();
}
