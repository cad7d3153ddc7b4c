/*
 * Contract that runs a layer query and returns its result as an untyped map.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.functions.impl.querying.builder.LayerQuery;
import java.util.Map;

/**
 * GeoserverDataService.
 */
public interface GeoserverDataService {

    Map<?, ?> query(LayerQuery layerQuery);
}
