package com.tormerel.functions.geoserver.cache;

import com.tormerel.functions.geoserver.TileOption;
import com.tormerel.functions.geoserver.TileRequestContext;
import java.util.List;

/**
 * TileCacheConfig: the cache key and subdomains of a tile cache (a {@link com.tormerel.functions.geoserver.tile.TileLayer}).
 */
public interface TileCacheConfig {

    String getCacheKey(TileOption tileOption);

    /** The cache key for the request's {@link TileOption} (a TileRequestContext is one), as {@link #getCacheKey(TileOption)}. */
    default String getCacheKey(TileRequestContext tileRequestContext) {
        return getCacheKey((TileOption) tileRequestContext);
    }

    List<String> getSubdomains();
}
