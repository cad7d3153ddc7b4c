/*
 * For a spatial reference, looks up a tile cache configuration paired with a string, and gives the
 * full extent of the source if one is known.
 */
package com.tormerel.functions.geoserver.wmts;

import com.tormerel.functions.geoserver.cache.TileCacheConfig;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import java.util.Optional;
import org.apache.commons.lang3.tuple.Pair;

/**
 * WmtsSource.
 */
public interface WmtsSource {

    Pair<TileCacheConfig, String> findCache(ISpatialReference iSpatialReference);
    Optional<EnvelopeSyn> getFullExtent();
}
