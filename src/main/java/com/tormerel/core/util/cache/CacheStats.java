/*
 * Tally of strong entry counts for all caches that share one stats name. The counts are kept in a
 * weak-key map so that collected caches drop out, and instances sort by name.
 */
package com.tormerel.core.util.cache;

import com.google.common.collect.MapMaker;

import java.util.Map;

public class CacheStats implements Comparable {

    private final String name;
    /** entry count per cache; caches with a count of zero are removed */
    private Map<Cache<?, ?>, Integer> cacheCounts;
    private long timestamp;

    CacheStats(String name) {
        this.name = name;
        this.cacheCounts = newMap();
    }

    private static Map<Cache<?, ?>, Integer> newMap() {
        return new MapMaker().weakKeys().makeMap();
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Locks both this object and the map while summing; for example, counts of 5 and 2 give 7.
     */
    public synchronized int totalSize() {
        synchronized (cacheCounts) {
            int result = 0;
            for (Integer i : cacheCounts.values()) {
                result += i;
            }
            return result;
        }
    }

    @Override
    public String toString() {
        return getName();
    }

    void setCount(int size, Cache<?, ?> cache) {
        // A null cache is ignored, and a zero count removes the cache, so cacheCount reflects only
        // caches that hold entries.
        if(cache == null)return;
        if (size == 0) {
            cacheCounts.remove(cache);
        } else {
            cacheCounts.put(cache, size);
        }
    }

    public long cacheCount() {
        return cacheCounts.keySet().size();
    }

    public int compareToStats(CacheStats other) {
        return name.compareTo(other.name);
    }

    @Override
    public int compareTo(Object obj) {
        // This casts, so comparing with anything but a CacheStats throws ClassCastException.
        return compareToStats((CacheStats) obj);
    }

}
