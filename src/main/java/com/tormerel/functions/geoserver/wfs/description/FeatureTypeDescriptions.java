package com.tormerel.functions.geoserver.wfs.description;

import com.tormerel.functions.geoserver.wfs.display.FeatureTypeDescriptionRegistry;

/**
 * Access to the descriptions of the WFS feature types (see
 * {@link FeatureTypeDescriptionRegistry}).
 */
public final class FeatureTypeDescriptions {

    private FeatureTypeDescriptions() {
    }

    public static FeatureTypeDescriptionRegistry getInstance() {
        return FeatureTypeDescriptionRegistry.getInstance();
    }
}
