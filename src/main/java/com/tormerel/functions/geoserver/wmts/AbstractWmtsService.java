package com.tormerel.functions.geoserver.wmts;

import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.feature.ServiceVariants;

/**
 * A configured WMTS service: the map service of one layer of a WMTS server.
 */
public interface AbstractWmtsService extends MapService<ServiceVariants.ServiceVariantBase.BaseVariantC> {

    /**
     * @return the identifier of the WMTS layer the service shows
     */
    String getLayerName();
}
