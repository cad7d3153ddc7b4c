package com.tormerel.functions.geoserver.bing;

import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.feature.ServiceVariants;

/**
 * A configured Bing maps service: the map service with its map type and the token its tiles are
 * requested with.
 */
public interface BingServiceDefinition extends MapService<ServiceVariants.RasterVariant>, BingServiceConfig {

    String getTileToken();

    /**
     * The Bing key of the service: the token its tiles are requested with, as
     * {@link #getTileToken()}.
     */
    @Override
    default String getKey() {
        return getTileToken();
    }
}
