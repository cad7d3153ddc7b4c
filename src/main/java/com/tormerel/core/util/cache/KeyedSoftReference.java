/*
 * Soft reference to a cached value that keeps the value's key, so the cleanup queue can remove the
 * entry once the value is cleared.
 */
package com.tormerel.core.util.cache;

import java.lang.ref.SoftReference;

public class KeyedSoftReference<K, V> extends SoftReference<V> {
  private final K key;
  
  public KeyedSoftReference(K key, V obj, CacheCleanupQueue<K, V> queue) {
    super(obj, queue);
    this.key = key;
  }

  public K getKey() {
    return key;
  }
}
