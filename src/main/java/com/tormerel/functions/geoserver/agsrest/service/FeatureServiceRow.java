package com.tormerel.functions.geoserver.agsrest.service;

import com.tormerel.functions.geoserver.agsrest.map.RestFeatureDescription;

/**
 * A row of a feature service result that carries the map feature it was read from.
 */
public interface FeatureServiceRow {

    /**
     * The map feature of the row; null when the row has none.
     */
    RestFeatureDescription getMap();
}
