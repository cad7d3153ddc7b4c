package com.tormerel.functions.geoserver.agsrest.map.support.geometry;

import com.tormerel.functions.geoserver.agsrest.map.geometry.snap.FeatureSnapOps;
import com.tormerel.functions.geoserver.agsrest.map.geometry.snap.SnapOperationsFactory;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;

/**
 * The geometry operations (buffer, snap) of a feature service (see
 * {@link SnapOperationsFactory}).
 */
public final class SnapFactory {

    private SnapFactory() {
    }

    public static FeatureSnapOps create(FeatureService featureService) {
        return SnapOperationsFactory.forFeature(featureService);
    }
}
