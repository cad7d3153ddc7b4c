/*
 * Removes from the owning cache the keys of references the garbage collector has put on this
 * queue, and logs all keys removed in one pass as a single message.
 */
package com.tormerel.core.util.cache;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.List;

public class CacheCleanupQueue<K, V> extends ReferenceQueue<V> {
  private final Cache<K, V> cache;

  public CacheCleanupQueue(Cache<K, V> cache) {
    this.cache = cache;
  }

  /**
   * Removes the keys of all cleared references in this queue from the cache.
   * @see java.lang.ref.ReferenceQueue
   */
  public void cleanUp() {
    Reference<? extends V> cachedObj = poll();
    // An empty queue returns here, so no empty list is logged.
    if (cachedObj == null) {
      return;
    }
    List<K> removed = new ArrayList<>();
    while (cachedObj != null) {
      // The cast throws ClassCastException for any queued reference that is not a
      // KeyedSoftReference.
      K cacheKey = ((KeyedSoftReference<K, V>) cachedObj).getKey();
      removed.add(cacheKey);
      cache.removeWeakRef(cacheKey);
      cachedObj = poll();
    }
    cache.log(() -> "removed (unused): " + removed.toString());
  }
}
