/*
 * Singleton that keeps one CacheStats per stats name and updates it whenever a cache reports its
 * strong size.
 */
package com.tormerel.core.util.cache;

import com.google.common.collect.MapMaker;

import java.util.Arrays;
import java.util.Map;

public class CacheStatsRegistry {

    private Map<String, CacheStats> statsByName = newMap();

    CacheStatsRegistry() { }

    public static CacheStatsRegistry getInstance() {
        return Holder.INSTANCE;
    }

    private static Map<String, CacheStats> newMap() {
        return new MapMaker().weakKeys().makeMap();
    }

    /**
     * Gets all created statistics objects sorted by CacheStats.compareTo()
     */
    public CacheStats[] getAllSorted() {
        // Snapshot of all stats, ordered by name through CacheStats.compareTo.
        CacheStats[] result = statsByName.values().toArray(new CacheStats[0]);
        Arrays.sort(result);
        return result;
    }

    public void recordCount(final int size, final String logName, Cache<?, ?> cache) {
        // For example, two unannotated caches of one class report under the same class name into
        // one CacheStats, each under its own cache key.
        CacheStats stats = getOrCreate(logName);
        stats.setTimestamp(cache.getRetention().getTimeoutMinutes());
        stats.setCount(size, cache);
    }

    private CacheStats getOrCreate(String logName) {
        // The lookup first runs without a lock; only a miss takes the lock, where computeIfAbsent
        // creates the entry if it is still missing.
        CacheStats stats = statsByName.get(logName);
        if (stats == null) {
            synchronized(statsByName) {
                stats = statsByName.computeIfAbsent(logName, this::createStats);
            }
        }
        return stats;
    }

    private CacheStats createStats(String logName) {
        CacheStats stats;
        stats = new CacheStats(logName);
        statsByName.put(logName, stats);
        return stats;
    }

    private static class Holder {
        protected static final CacheStatsRegistry INSTANCE = new CacheStatsRegistry();
    }

}
