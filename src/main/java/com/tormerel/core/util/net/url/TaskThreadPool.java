/*
 * A ThreadPoolExecutor that lets UrlTask callables supply their own Future, so that cancelling it
 * reaches the task, and that traces each task's run time and the count of finished tasks on the
 * THREAD log. beforeExecute stores a start time in a ThreadLocal, and afterExecute reads it on the
 * same worker thread.
 */
package com.tormerel.core.util.net.url;

import com.tormerel.core.util.logging.Logs;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.annotation.Contract;
import org.apache.http.annotation.ThreadingBehavior;
import org.apache.log4j.Logger;

/**
 * {@link ThreadPoolExecutor} extension for connection / url tasks.
 */
@Contract(threading = ThreadingBehavior.SAFE)
public class TaskThreadPool extends ThreadPoolExecutor {

    private static final Logger logger = Logs.THREAD;

    /**
     * Per thread, because beforeExecute and afterExecute both run on the worker that executes the
     * task.
     */
    private final ThreadLocal<Long> startTime = new ThreadLocal();
    /**
     * Counts every task that reached afterExecute, including tasks that threw.
     */
    private final AtomicInteger completedCount = new AtomicInteger();

    /**
     * queueSize is passed as the maximum pool size; ConnectorType passes Integer.MAX_VALUE when
     * its size is 0.
     */
    TaskThreadPool(int threadSize, int queueSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory factory) {
        super(threadSize, queueSize, keepAliveTime, unit, workQueue, factory);
    }

    /**
     * url tasks provide their own future task, whose cancel also cancels the task itself
     */
    @Override
    protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {

        if(callable instanceof UrlTask) {
            // The UrlTask's own future becomes the Future that submit returns.
            return ((UrlTask) callable).newFutureTask();
        } else {
            return super.newTaskFor(callable);
        }
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        this.startTime.set(System.nanoTime());
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        this.completedCount.incrementAndGet();
        // Integer division truncates, so 1500000 ns is logged as 1 ms.
        long duration = System.nanoTime() - this.startTime.get();
        logger.trace(String.format("end task - execution time: %d ms (%d ns)", new Object[]{Long.valueOf(duration / 1000000L), Long.valueOf(duration)}));
    }

    @Override
    protected void terminated() {
        try {
            logger.trace(String.format("Terminated %s - processed tasks %d", new Object[]{this.getClass().getSimpleName(), this.completedCount.get()}));
        } finally {
            // In finally so the superclass hook still runs if the trace call throws.
            super.terminated();
        }
    }
}
