package com.tormerel.core.util.net.url;

import com.tormerel.core.thread.AThread;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;

import java.util.concurrent.atomic.AtomicLong;

import org.apache.log4j.Logger;

/**
 * A thread that runs a given Runnable under a given name and logs any uncaught throwable to the
 * THREAD log. Each such throwable also increments a static counter shared by all instances, which
 * getErrorCount reads.
 */
public class NamedThread extends AThread {

    /**
     * Shared by every NamedThread and atomic because the handlers run on many threads at once.
     */
    private static final AtomicLong errorCount = new AtomicLong();
    private static final Logger logger = Logs.THREAD;
    private final Runnable target;

    public NamedThread(Runnable target, String name) {
        super(name);
        this.target = target;
        // Set in the constructor, so the handler is in place before the thread can start.
        this.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread t, Throwable e) {
                ThrowableUtil.logError(NamedThread.getLogger(), "Uncaught Error in Thread: " + t.getName(), e);
                // runWithLogScope returns the shared error counter, which is incremented after the
                // error is logged.
                NamedThread.runWithLogScope().incrementAndGet();
            }
        });
    }

    protected static AtomicLong runWithLogScope() {
        return errorCount;
    }

    protected static Logger getLogger() {
        return logger;
    }

    @Override
    protected void execute() {
        this.target.run();
    }

    public static long getErrorCount() {
        return errorCount.get();
    }
}
