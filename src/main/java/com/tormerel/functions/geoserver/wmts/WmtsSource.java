package com.tormerel.functions.geoserver.wmts;

import com.tormerel.functions.geoserver.cache.TileCacheConfig;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import java.util.Optional;
import org.apache.commons.lang3.tuple.Pair;

/**
 * WmtsSource: a WMTS layer's caches (a {@link WmtsLayer}'s, whose caches are its tile layers) and extent.
 */
public interface WmtsSource<C extends TileCacheConfig> {

    Pair<C, String> findCache(ISpatialReference iSpatialReference);
    Optional<EnvelopeSyn> getFullExtent();
}
