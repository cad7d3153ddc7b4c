package com.tormerel.functions.impl.nettrace.analysis2;

import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.impl.nettrace.trace.TraceStep;
import com.tormerel.functions.impl.nettrace.results.marker.MarkerSymbolHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches resolved symbols per analysis, because each resolution walks the configured layers and
 * looks up resource layers.
 */
class NettraceAnalysisCache extends Holder<NettraceAnalysis<?>> {

    private final Map<NettraceCacheKey, MarkerSymbolHolder> cache = new HashMap<>();

    /**
     * @param value net trace analysis
     */
    NettraceAnalysisCache(NettraceAnalysis<?> value) {
        super(value);
    }

    /**
     * @param layerRole      layer role used to resolve the symbol
     * @param layerIdentifier network layerId identifier used to resolve the symbol
     * @return cached symbol holder or created symbol holder
     */
    MarkerSymbolHolder getOrCreate(TraceStep layerRole, String layerIdentifier) {
        // A result is computed once per role and identifier pair and then reused. HashMap is
        // unsynchronized, so concurrent callers need outside locking.
        return cache.computeIfAbsent(new NettraceCacheKey(layerRole, layerIdentifier), this::create);
    }

    /**
     * @param key cache key
     * @return symbol holder resolved for the supplied key
     */
    private MarkerSymbolHolder create(NettraceCacheKey key) {
        return new NettraceAnalysisLayerResolver(getValue().getConfig(), key.getRole(), key.getIdentifier()).resolve();
    }
}
