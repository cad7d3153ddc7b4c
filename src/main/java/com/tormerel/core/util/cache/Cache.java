/*
 * Keeps cached values in generations: a table of recently used entries, a table of older entries,
 * and a table of soft references. Both put and get move an entry into the recent table. Each call
 * to rotate turns the older entries into soft references, makes the recent table the older one and
 * starts an empty recent table. Reading a soft entry whose value has been collected throws
 * CacheMissException. Mutations and get hold the instance monitor, while containsKey and hasKey
 * use a separate lock object. The value class's CachedObject annotation sets the retention scope
 * and the name used for statistics.
 */
package com.tormerel.core.util.cache;

import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class Cache<K, V> {

    /** ID generation needs to be synced because of multi threads */
    private static final Object idLock = new Object();
    /**
     * Shared by all instances and incremented under idLock, so IDs start at 1 and tell apart
     * caches with the same display name.
     */
    private static long nextId;
    private final String displayName;
    private final String loggerName;
    private final CacheLogger logger;
    private final long instanceId;
    /**
     * Registered as the queue of every soft reference this cache creates; expireWeakRefs drains
     * it.
     */
    private final CacheCleanupQueue<K, V> weakRefs = new CacheCleanupQueue<>(this);
    private final CachedObject.CacheScope retention;
    private Hashtable<K, KeyedSoftReference<K, V>> weakValues = new Hashtable<>();
    private Hashtable<K, V> lru = new Hashtable<>();
    private Hashtable<K, V> mru = new Hashtable<>();
    /**
     * Monitor for containsKey and hasKey, separate from the instance monitor used by synchronized
     * methods and get.
     */
    private Object lock = new Object();

    protected Cache(String displayName, Class<? extends V> clazz) {
        synchronized (idLock) {
            ++nextId;
            instanceId = nextId;
        }
        // Must follow the ID assignment because decorateName reads instanceId; e.g. "users" with
        // ID 3 becomes "users [#3]".
        this.displayName = decorateName(displayName);
        this.logger = new CacheLogger(this.displayName);
        CachedObject.CacheScope retention;
        CachedObject co = clazz.getAnnotation(CachedObject.class);
        // Without the annotation, the scope defaults to SESSION and statistics are recorded under
        // the value class's name.
        if (co == null) {
            retention = CachedObject.CacheScope.SESSION;
            loggerName = String.valueOf(clazz.getName());
        } else {
            retention = CachedObject.Values.scope(co);
            loggerName = CachedObject.Values.name(co);
        }
        this.retention = retention;
        log(() -> "created. Retention: " + retention.describe());
    }

    synchronized void expireWeakRefs() {
        weakRefs.cleanUp();
    }

    public synchronized V put(K key, V value) {
        // A null key is ignored and nothing is stored.
        if (key == null) {
            return null;
        }
        V removed;
        try {
            // Removing first guarantees the key ends up only in the recent table, whichever
            // generation held it before.
            removed = removeEntry(key);
        } catch (CacheMissException e) {
            // The collected soft reference was already dropped by removeEntry.
            removed = null;
        }
        // A null value acts as a removal of the key.
        if (value == null) {
            if (removed != null) {
                log(() -> "removed: " + key);
                reportStatistics();
            }
        } else {
            mru.put(key, value);
            if (removed != null) {
                // Compares by identity, so storing an equal but distinct object logs "replaced",
                // while re-storing the same instance logs nothing; statistics are reported only
                // when the entry count changes.
                if (removed != value) {
                    log(() -> "replaced: " + key);
                }
            } else {
                log(() -> "added: " + key);
                reportStatistics();
            }
        }
        // The first put on an unregistered cache schedules its periodic cleaner.
        if (!CacheRegistry.getInstance().isRegistered(this)) {
            CacheFactory.scheduleCleaner(this);
        }
        return value;
    }

    /**
     * Each hit moves the entry back to the recent table, so a soft-referenced value becomes
     * strongly held again; a collected soft value makes removeEntry throw, and that exception
     * reaches the caller of get.
     */
    private V getAndPromote(K key) {
        V value = removeEntry(key);
        if (value != null) {
            mru.put(key, value);
        }
        return value;
    }

    public V get(Object key) {
        V result;
        synchronized (this) {
            result = getAndPromote((K) key);
        }
        return result;
    }

    public boolean containsKey(Object key) {
        // Checks without the lock first and rechecks under it; a hit found only on the second
        // check is logged.
        if (hasAnyKey(key)) return true;
        synchronized (lock) {
            if (hasAnyKey(key)) {
                log(() -> "containsKey called ( key: " + key + ", by thread: " + Thread.currentThread().getName() + "), did return conflicting values before and after synchronization");
                return true;
            }
            return false;
        }
    }

    public boolean hasKey(Object key) {
        synchronized (lock) {
            if (mru.containsKey(key) || lru.containsKey(key) || weakValues.containsKey(key)) {
                log(() -> "containsKey called ( key: " + key + ", by thread: " + Thread.currentThread().getName() + "), did return conflicting values before and after synchronization");
                return true;
            }
            return false;
        }
    }

    private boolean hasAnyKey(Object key) {
        return mru.containsKey(key) || lru.containsKey(key) || weakValues.containsKey(key);
    }

    public boolean isEmpty() {
        return mru.isEmpty() && lru.isEmpty() && weakValues.isEmpty();
    }

    /**
     * Only the two strong tables are read; keys held only as soft references are left out.
     */
    public synchronized Set<K> keySet() {
        Set<K> keys = new HashSet<>();
        Enumeration<K> keyMru = mru.keys();
        while (keyMru.hasMoreElements()) {
            keys.add(keyMru.nextElement());
        }
        Enumeration<K> keyLru = lru.keys();
        while (keyLru.hasMoreElements()) {
            keys.add(keyLru.nextElement());
        }
        return Collections.unmodifiableSet(keys);
    }

    /**
     * Like keySet, this leaves out soft-referenced values. Unlike keySet, it runs without the
     * instance monitor.
     */
    public Collection<V> values() {
        List<V> result = new ArrayList<>();
        result.addAll(mru.values());
        result.addAll(lru.values());
        return result;
    }

    public synchronized void clear() {
        // The size is read before clearing so that "cleared" is logged only when something was
        // there; statistics are reported either way.
        int size = size();
        mru.clear();
        lru.clear();
        weakValues.clear();
        if (size != 0) log(() -> "cleared");
        log(() -> "updating statistics");
        reportStatistics();
    }

    public synchronized V remove(Object key) {
        V result = null;
        try {
            result = removeEntry(key);
        } catch (UncheckedException e) {
            // An UncheckedException with OBJECT_NO_MORE_IN_CACHE is logged as a failover and null
            // is returned; any other code is rethrown.
            if (e.isCode(CLIENT_ERROR_CODE.OBJECT_NO_MORE_IN_CACHE)) {
                ThrowableUtil.wrapWithCode(logger.format("already removed after a timeout: " + key), e, LOG_ERROR_CODE.FAILOVER).log();
            } else {
                throw e;
            }
        }
        if (result != null) {
            log(() -> "removed: " + key);
            reportStatistics();
        }
        return result;
    }

    /**
     * Searches the recent table, then the older one, then the soft references.
     */
    private V removeEntry(Object key) {
        V result = mru.remove(key);
        if (result == null) {
            result = lru.remove(key);
        }
        if (result == null) {
            if (weakValues.containsKey(key)) {
                // The soft entry is dropped even when its value was collected, so after the throw
                // a later lookup finds no key and returns null.
                KeyedSoftReference<K, V> ref = weakValues.remove(key);
                result = ref != null ? ref.get() : null;
                if (result == null) {
                    throw new CacheMissException(displayName, key);
                }
            }
        }
        return result;
    }

    synchronized int rotate() {
        // This is a view of the old older-entries table, which is no longer changed once the
        // tables are swapped below, so the returned count stays valid.
        Set<K> remaining = lru.keySet();
        for (K key : remaining) {
            V value = lru.get(key);
            weakValues.put(key, new KeyedSoftReference<>(key, value, weakRefs));
        }
        if (!remaining.isEmpty()) {
            log(() -> "to be soon removed: " + remaining.toString());
        }
        // Example: recent {a} and older {b, c} end as soft {b, c} plus any earlier soft entries,
        // older {a}, recent empty, and the method returns 2.
        lru = mru;
        mru = new Hashtable<>();
        reportStatistics();
        return remaining.size();
    }

    public int size() {
        // Soft entries count even when their value has already been collected.
        return strongSize() + weakSize();
    }

    private int weakSize() {
        try {
            return weakValues.size();
        } catch (Throwable t) {
            // A failure while counting is logged and the soft part counts as zero.
            ThrowableUtil.wrapWithCode(logger.format("failed to count the non empty weak references"), t, LOG_ERROR_CODE.FAILOVER).log();
        }
        return 0;
    }

    private int strongSize() {
        return lru.size() + mru.size();
    }

    public String getName() {
        return displayName;
    }

    private String decorateName(String name) {
        return new StringBuilder(name).append(" [#" + instanceId + "]").toString();
    }

    public CachedObject.CacheScope getRetention() {
        return retention;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        Cache that = (Cache) obj;
        // Identity rests on the instance ID and the display name, which matches hashCode.
        return this.instanceId == that.instanceId && this.displayName.equals(that.displayName);
    }

    @Override
    public int hashCode() {
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
        hashCodeBuilder.append(displayName);
        hashCodeBuilder.append(instanceId);
        return hashCodeBuilder.hashCode();
    }

    public synchronized <X extends K, Y extends V> void putAll(Cache<X, Y> other) {
        if (!CacheRegistry.getInstance().isRegistered(this)) {
            CacheFactory.scheduleCleaner(this);
        }
        // Every copied entry goes through put, so all of them land in this cache's recent table
        // whatever generation they held in the other cache.
        other.mru.forEach(this::put);
        other.lru.forEach(this::put);
        for (KeyedSoftReference<X, Y> softReference : other.weakValues.values()) {
            if (softReference == null) {
                continue;
            }
            Y value = softReference.get();
            // Soft entries whose value was collected are skipped.
            if (value == null) {
                continue;
            }
            put(softReference.getKey(), value);
        }
    }

    /**
     * Removes only the soft reference entry of the key; statistics are not updated.
     */
    public void removeWeakRef(Object key) {
        weakValues.remove(key);
    }

    public void log(Supplier<String> supplier) {
        logger.trace(supplier);
    }

    private void reportStatistics() {
        // Only strongly held entries are counted.
        CacheStatsRegistry.getInstance().recordCount(strongSize(), this.loggerName, this);
    }

    @Override
    protected void finalize() throws Throwable {
        log(() -> "finalization");
        // Clearing and unregistering stop the registry from keeping the cleaner scheduled for this
        // cache.
        clear();
        cancelCleaner();
        super.finalize();
    }

    private void cancelCleaner() {
        log(() -> "canceling and removing cache cleaner");
        CacheRegistry.getInstance().unregister(this);
    }

    @Override
    public String toString() {
        ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.NO_CLASS_NAME_STYLE);
        tsb.append(getName());
        tsb.append("MRU", mru.size());
        tsb.append("LRU", lru.size());
        return tsb.toString();
    }

	/** Same as {@link #log(Supplier)}. */
	public void log2(java.util.function.Supplier<String> message) {
		log(message);
	}
}
