/*
 * Keeps two lazily created structures per resource class: a cache from key to resource, and a
 * table from key to the reference that last stored a non-null resource. Storing writes the cache
 * and records the storing reference. Reading through a reference returns the cached resource, but
 * throws OUT_OF_DATE when the table's reference was stamped later than the reference used for
 * reading. Timestamps and notes are read from the table entry, so they describe the latest storer,
 * not the reference passed in.
 */
package com.tormerel.core.holder;

import com.google.inject.Singleton;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.thread.StackTraceUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.cache.Cache;
import com.tormerel.core.util.cache.CacheFactory;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.core.util.date.DateUtil;

import java.util.Collection;
import java.util.Hashtable;

import org.apache.commons.lang3.StringUtils;

@Singleton
public class ResourceManagerImpl implements ResourceManager {

  /**
   * Keyed by resource class; each cache is created on first use by cacheFor.
   */
  private final Hashtable<Class, Cache<Object, IdentifiableResource>> caches = new Hashtable<>();
  /**
   * For each class, maps a key to the reference that last stored a non-null resource under it;
   * timestamps and notes are read from here.
   */
  private final Hashtable<Class, Hashtable<Object, ResourceReferenceImpl>> referenceTables = new Hashtable<>();

  @Override
  public void clear() {
    // Each cache is emptied before the maps are dropped; a later call for any type builds a fresh
    // cache and table.
    for (Cache<Object, IdentifiableResource> cache : caches.values()) {
      if (cache != null) {
        cache.clear();
      }
    }
    caches.clear();
    referenceTables.clear();
  }

  @Override
  public <T extends IdentifiableResource> T get(final ResourceReferenceImpl<T> resource) {
    return fetchResource(resource);
  }

  @Override
  public <T extends IdentifiableResource> boolean remove(final ResourceReferenceImpl<T> reference) {
    try {
      // Only the cache entry is removed; the reference table keeps its entry, so getReferences and
      // getTimestamp still report the key.
      return (cacheFor(reference.getType()).remove(reference.getKey()) != null);
    } catch (final Exception e) {
      throw ThrowableUtil
          .wrap("Failed to remove the resource described with the configuration parameter " + reference.getKey(), e);
    }
  }

  @Override
  public <T extends IdentifiableResource> ResourceReference<T> getReference(final Class<T> type, final Object key) {
    return getHandle(type, key);
  }

  @Override
  public <T extends IdentifiableResource> ResourceHandle<T> getHandle(final Class<T> type, final Object key) {
    // Builds a new reference on each call without consulting the tables. Its constructor stamps it
    // with the current time, so a handle created after the last store passes the freshness check.
    return new ResourceReferenceImpl<>(key, type);
  }

  @Override
  public <T extends IdentifiableResource> boolean hasReference(final Class<T> type, final Object key) {
    // Looks only at the cache, not at the reference table.
    return cacheFor(type).containsKey(key);
  }

  @Override
  public <T extends IdentifiableResource> void store(final ResourceReferenceImpl<T> reference, T resource) {
    storeInCache(reference, resource);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends IdentifiableResource> ResourceReference<T>[] getReferences(final Class<T> type) {
    // Lists only references currently in the table, that is keys whose last store had a non-null
    // resource.
    return referencesOf(type).toArray(new ResourceReference[0]);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends IdentifiableResource> ResourceHandle<T>[] getHandles(final Class<T> type) {
    return referencesOf(type).toArray(new ResourceHandle[0]);
  }

  private <T extends IdentifiableResource> Collection<ResourceReferenceImpl> referencesOf(final Class<T> type) {
    return tableFor(type).values();
  }

  // get flow: get resource from cache and check that the reference is not out of date
  private <T extends IdentifiableResource> T fetchResource(final ResourceReferenceImpl<T> reference) {
    try {
      @SuppressWarnings("unchecked")
      var resource = (T) cacheFor(reference.getType()).get(reference.getKey());
      // A cache miss returns null without the freshness check.
      if (resource != null) {
        checkFreshness(reference);
      }
      return resource;
    } catch (final Exception e) {
      throw ThrowableUtil.wrap("Failed to get the resource described with the configuration parameter "
          + reference.getKey(), e);
    }
  }

  private <T extends IdentifiableResource> void checkFreshness(final ResourceReferenceImpl<T> reference) {
    final var referenceTime = reference.getTimestamp();
    final var resourceTime = getTimestamp(reference);
    // Example: reference A stores at time 100, then reference B for the same key stores at 200.
    // The table now holds B, so reading through A compares 100 < 200 and throws, while reading
    // through B passes. A key absent from the table gives -1 and never throws.
    if (referenceTime < resourceTime) {
      throwOutOfDate(reference, referenceTime, resourceTime);
    }
  }

  private static <T extends IdentifiableResource> void throwOutOfDate(final ResourceReferenceImpl<T> reference,
      final long referenceTime, final long resourceTime) {
    throw new UncheckedException("Reference out of date: " + reference.toString() + ".\n"
        + "The reference was last modified at " + DateUtil.formatTimestamp(referenceTime) + ", "
        + "but the resource itself has been changed later at " + DateUtil.formatTimestamp(resourceTime)
        + (hasNote(reference) ? " in " + noteOf(reference) : "")
        + ".\nCurrent call: " + StackTraceUtil.getCaller(), null, LOG_ERROR_CODE.OUT_OF_DATE);
  }

  private static <T extends IdentifiableResource> boolean hasNote(final ResourceReferenceImpl<T> reference) {
    return StringUtils.isNotEmpty(noteOf(reference));
  }

  private static <T extends IdentifiableResource> String noteOf(final ResourceReferenceImpl<T> reference) {
    // Goes through the injector-provided manager, reading the note of the reference held in its
    // table for that key.
    return InjectorHolder.getInjector().getInstance(ResourceManager.class).getNote(reference);
  }

  @Override
  public <T extends IdentifiableResource> long getTimestamp(final ResourceReference<T> reference) {
    final var table = tableFor(reference.getType());
    @SuppressWarnings("unchecked")
    var currentReference = table.get(reference.getKey());
    if (currentReference == null) {
      // -1 marks a key with no recorded reference, for example one never stored or last stored
      // with null.
      return -1;
    }
    return currentReference.getTimestamp();
  }

  @Override
  public <T extends IdentifiableResource> String getNote(final ResourceReferenceImpl<T> reference) {
    final var table = tableFor(reference.getType());
    @SuppressWarnings("unchecked")
    var currentReference = table.get(reference.getKey());
    if (currentReference == null) {
      return "";
    }
    return currentReference.getNote();
  }

  @Override
  public <T extends IdentifiableResource> void setNote(final String msg,
      final ResourceReferenceImpl<T> reference) {
    final var table = tableFor(reference.getType());
    @SuppressWarnings("unchecked")
    var currentReference = table.get(reference.getKey());
    // Keys without a recorded reference are ignored, so a note can only be attached after a
    // non-null store.
    if (currentReference == null) {
      return;
    }
    currentReference.setNote(msg);
  }

  private <T extends IdentifiableResource> void storeInCache(final ResourceReferenceImpl<T> reference,
      final T resource) {
    final var cache = cacheFor(reference.getType());
    final Hashtable<Object, ResourceReferenceImpl> table = tableFor(reference.getType());
    // The value is passed to the cache even when null, while the table drops the key on null so
    // later timestamp lookups return -1.
    cache.put(reference.getKey(), resource);
    if (resource == null) {
      table.remove(reference.getKey());
    } else {
      table.put(reference.getKey(), reference);
    }
  }

  public <T extends IdentifiableResource> Cache<Object, IdentifiableResource> cacheFor(final Class<T> type) {
    var cache = caches.get(type);
    if (cache == null) {
      // Double-checked creation: the unsynchronized get serves the common case, and the second get
      // under the lock stops two threads from putting separate caches for one type.
      synchronized (caches) {
        cache = caches.get(type);
        if (cache == null) {
          // The cache is labelled from the type's CachedObject annotation.
          final var label = CachedObject.Values.name(type.getAnnotation(CachedObject.class));
          cache = CacheFactory.create(label, (Class<IdentifiableResource>) type);
          caches.put(type, cache);
        }
      }
    }
    return cache;
  }

  @SuppressWarnings("unchecked")
  private <T extends IdentifiableResource> Hashtable<Object, ResourceReferenceImpl> tableFor(final Class<T> type) {
    Hashtable<Object, ResourceReferenceImpl> table = referenceTables.get(type);
    if (table == null) {
      // Same double-checked pattern as cacheFor, locking on the outer table.
      synchronized (referenceTables) {
        table = referenceTables.get(type);
        if (table == null) {
          table = new Hashtable<>();
          referenceTables.put(type, table);
        }
      }
    }
    return table;
  }
}
