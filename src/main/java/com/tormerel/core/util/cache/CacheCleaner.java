/*
 * Periodic task, scheduled under SchedulerType.OBJECT_CACHE with a one-minute delay and period,
 * that drives the aging of one Cache. Each run first expires the cache's soft references. It then
 * rotates the cache once half the retention timeout has passed since the last rotation, or once
 * the retention reports a clean-up after it. beforeCancel detaches the cache so that later runs do
 * nothing.
 */
package com.tormerel.core.util.cache;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.core.thread.ThreadLog;
import com.tormerel.core.thread.scheduler.AScheduledTask;
import com.tormerel.core.thread.scheduler.SchedulerType;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;

import org.apache.commons.lang3.StringUtils;

class CacheCleaner extends AScheduledTask {

    private static final int DELAY_MINUTES = 1;
    private static final int PERIOD_MINUTES = 1;
    /** in millis */
    private long lastRun;
    private CachedObject.CacheScope retention;
    private Cache<?, ?> cache;


    CacheCleaner(Cache<?, ?> cache) {
        super("Cache cleaner of " + StringUtils.wrap(cache.toString(), "'"), SchedulerType.OBJECT_CACHE, DELAY_MINUTES, PERIOD_MINUTES);
        this.retention = cache.getRetention();
        this.cache = cache;
        // Starting from creation time means the first rotation waits a full half timeout.
        this.lastRun = System.currentTimeMillis();
        if (Logs.THREAD.isDebugEnabled()) Logs.THREAD.debug(getName() + " - created.");
    }

    @Override
    protected void execute() {
        try {
            if (cache == null) {
                if (Logs.THREAD.isDebugEnabled()) Logs.THREAD.debug(getName() + " - already cancelled. Not processing anymore.");
                return;
            }
            cache.expireWeakRefs();
            // Without a retention, only soft references are expired and nothing is rotated.
            if (retention == null) {
                return;
            }
            long nowMillis = System.currentTimeMillis();
            if (isDue(nowMillis)) {
                cleanUp(nowMillis);
            }
        } catch (Throwable t) {
            // Every failure is caught and logged here, so nothing is thrown out of the task.
            ThrowableUtil.wrapWithCode("Error in " + getName() + " - " + Thread.currentThread().toString(), t, LOG_ERROR_CODE.BACKGROUND_THREAD_ERROR).log();
        }
    }

    @VisibleForTesting
    void cleanUp(long nowMillis) {
        try (ThreadLog log = new ThreadLog(getName())) {
            if (cache != null) {
                int size = cache.rotate();
                if (size > 0) {
                    if (Logs.MEMORY.isDebugEnabled()) Logs.MEMORY.debug("Cache " + StringUtils.wrap(cache.toString(), "'") + " - cleaned up: " + size + " objects");
                }
            }
            this.lastRun = nowMillis;
            log.markProcessed();
        }
    }

    private boolean isDue(final long nowMillis) {
        // A rotation is due when the last run is older than half the timeout or older than the
        // retention's last clean-up. For example, a 30 minute timeout gives 900000 ms, so a run 16
        // minutes after the last one rotates.
        return lastRun < Math.max(retention.getLastCleanUp(), nowMillis - retention.getTimeoutMinutes() * 60000L / 2L);
    }

    @Override
    protected boolean shouldSkip() {
        // Runs are skipped while the cleaner is detached or while the cache holds no strong or
        // soft entries.
        return cache == null || cache.isEmpty();
    }

    @Override
    public void beforeCancel() {
        this.cache = null;
    }

    @Override
    protected void finalize() throws Throwable {
        if (Logs.THREAD.isDebugEnabled()) Logs.THREAD.debug(getName() + " - finalization");
        cancel();
        super.finalize();
    }

}
