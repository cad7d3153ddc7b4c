package com.tormerel.core.util.cache;

import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

/**
 * Thrown when an object is no longer in the cache.
 */
public class CacheMissException extends UncheckedException {
  private static final long SERIAL_VERSION_UID = -783256904254032733L;
  
  public CacheMissException(String cacheName, Object ref) {
    // ref must be non-null; its toString() is called unconditionally.
    super(new CacheKeyFormatter(cacheName).format("not in cache: " + ref.toString()), null, CLIENT_ERROR_CODE.OBJECT_NO_MORE_IN_CACHE);
  }
}
