package com.tormerel.functions.geoserver.wfs.v110.edit;

import java.util.List;

import net.opengis.wfs.v_1_1_0.ogc_simple.Filter;
import net.opengis.wfs.v_1_1_0.ogc_simple.GmlObjectId;

/**
 * Builds the filter of a WFS 1.1.0 Update or Delete that selects features by their ids
 * (ogc:GmlObjectId gml:id="...").
 */
public final class FeatureIdFilter {

    private FeatureIdFilter() {
    }

    public static Filter createFilter(List<String> featureIds) {
        final Filter filter = new Filter();
        for (String featureId : featureIds) {
            final GmlObjectId id = new GmlObjectId();
            id.setId(featureId);
            filter.getGmlObjectIds().add(id);
        }
        return filter;
    }
}
