/*
 * Process-wide singleton that maps each cache to its CacheCleaner. The map holds caches as weak
 * keys, which Guava compares by identity, and register replaces any cleaner already stored for the
 * same cache.
 */
package com.tormerel.core.util.cache;

import com.google.common.collect.MapMaker;

import java.util.Map;

public class CacheRegistry {
    /** Weak keys, so that caches no longer referenced elsewhere can be collected. */
    private Map<Cache<?, ?>, CacheCleaner> cleaners = newWeakMap();

    CacheRegistry() {
    }

    public static CacheRegistry getInstance() {
        // The holder class is initialized on the first call, which creates the single instance
        // lazily.
        return Holder.INSTANCE;
    }

    private static Map<Cache<?, ?>, CacheCleaner> newWeakMap() {
        return new MapMaker().weakKeys().makeMap();
    }

    synchronized void register(Cache<?, ?> cache) {
        cleaners.put(cache, new CacheCleaner(cache));
    }

    public boolean isRegistered(Cache<?, ?> cache) {
        return cleaners.containsKey(cache);
    }

    synchronized void unregister(Cache<?, ?> cache) {
        if (!isRegistered(cache)) {
            return;
        }
        // The cleaner is cancelled before its entry is dropped.
        cleaners.get(cache).cancel();
        cleaners.remove(cache);
    }

    public synchronized void clearAll() {
        // Empties every registered cache but leaves all cleaners registered.
        for (Map.Entry<Cache<?, ?>, CacheCleaner> entry : cleaners.entrySet()) {
            Cache<?, ?> cache = entry.getKey();
            cache.clear();
        }
    }

    private static class Holder {
        protected static final CacheRegistry INSTANCE = new CacheRegistry();
    }

}
