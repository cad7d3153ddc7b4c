/*
 * Contract for tile caching that derives a cache key from a tile request context and lists layer
 * names.
 */
package com.tormerel.functions.geoserver.cache;

import com.tormerel.functions.geoserver.TileRequestContext;
import java.util.List;

/**
 * TileCacheConfig.
 */
public interface TileCacheConfig {

    String getCacheKey(TileRequestContext tileRequestContext);
    List<String> getLayerNames();
}
