/*
 * Trace logger for one cache on the MEMORY log, prefixing each message through CacheKeyFormatter.
 */
package com.tormerel.core.util.cache;

import com.tormerel.core.util.logging.Logs;

import java.util.function.Supplier;

import org.apache.log4j.Logger;

class CacheLogger {

    private static final Logger LOG = Logs.MEMORY;
    private final String cacheName;

    CacheLogger(String name) {
        this.cacheName = name;
    }

    void trace(Supplier<String> logMessage) {
        // The supplier runs only when trace is enabled, so no message is built otherwise.
        if (LOG.isTraceEnabled()) {
            LOG.trace(format(logMessage.get()));
        }
    }

    String format(final String input) {
        return new CacheKeyFormatter(cacheName).format(input);
    }

}
