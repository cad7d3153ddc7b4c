package com.tormerel.functions.impl.jdbc;

import com.mysql.cj.jdbc.AbandonedConnectionCleanupThread;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.impl.jdbc.connection.AbstractJdbcProvider;

import java.util.HashMap;
import java.util.Map;

public class DatabaseCache {
    /**
     * The map is a plain HashMap. acquire reads and writes it only while holding the lock on the
     * map.
     */
    private static final HashMap<AbstractJdbcProvider<?>, Database> cache = new HashMap<>();

    private DatabaseCache() {
    }

    public static Database acquire(AbstractJdbcProvider<? extends ConfigParameter> jdbcProvider) {
        try {
            Database config;
            synchronized (cache) {
                config = cache.get(jdbcProvider);
            }
            if (config == null) {
                synchronized (cache) {
                    config = cache.get(jdbcProvider);
                    // check if we didn't loose the race before we had a chance to lock
                    if (config == null) {
                        // The entry is put before load() runs, so a load failure leaves the
                        // unloaded Database cached and later calls return it.
                        config = new Database(jdbcProvider);
                        cache.put(jdbcProvider, config);
                        config.load();
                    }
                }
            }
            return config;
        } catch (Exception e) {
            throw ThrowableUtil.wrap("Failed to initialize the database", e);
        }
    }

    public static boolean contains(AbstractJdbcProvider<? extends ConfigParameter> jdbcProvider) {
        return cache.containsKey(jdbcProvider);
    }

    /**
     * Calls initialize() on every cached provider and then stops the MySQL driver's cleanup
     * thread. The cache entries are not removed.
     */
    public static synchronized void shutdownAll() {
        for (Map.Entry<AbstractJdbcProvider<?>, Database> config : cache.entrySet()) {
            config.getKey().initialize();
        }
        shutdownCleanupThread();
    }

    private static void shutdownCleanupThread() {
        // stop the MySQL driver's cleanup thread if it is running
        if (AbandonedConnectionCleanupThread.isAlive()) {
            AbandonedConnectionCleanupThread.checkedShutdown();
        }
    }

    public static synchronized void clear() {
        cache.clear();
    }
}
