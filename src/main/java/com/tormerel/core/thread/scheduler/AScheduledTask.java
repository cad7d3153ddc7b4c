/*
 * Base class for periodic jobs that run on one of the ThreadManager's named schedulers. The
 * constructor waits until that scheduler type no longer reports running, looks the scheduler up,
 * and registers the task, converting the delay and period from minutes to milliseconds. Each
 * firing of run lets the subclass skip, wraps execute in start and stop events, and reports runs
 * that start well past the previous run's end. Cancelling raises an unregister event, then calls
 * the subclass cleanup hook.
 */
package com.tormerel.core.thread.scheduler;

import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.ThreadManager;
import com.tormerel.core.thread.StackTraceUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.date.DateUtil;

import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;

public abstract class AScheduledTask extends TimerTask {


    private final static int MAX_CANCEL_WAIT_SECONDS = 60;

    private static final int MILLIS_PER_SECOND = (int) DateUtils.MILLIS_PER_SECOND;

    private final TaskTimer scheduler;

    private final String name;

    private final long periodMillis;

    /**
     * Zero until the first non-skipped run finishes; it is set in run's finally block, so a
     * failing execute still counts as an end.
     */
    private long lastEndMillis;

    public AScheduledTask(String name, SchedulerType schedulerType, int initialDelayMinutes, int periodMinutes) {
        // The wait comes before the lookup, so the scheduler is fetched only once it stops
        // reporting running.
        awaitSchedulerReady(schedulerType);
        this.name = name;
        scheduler = ThreadManager.getInstance().getScheduler(schedulerType);
        if (scheduler == null) {
            throw ThrowableUtil.create(String.format("Can not create scheduled task %s. Scheduler %s does not exist!",
                    name, schedulerType.getSchedulerName()));
        }
        // MILLIS_PER_MINUTE is a long, so the product is computed in long; 5 minutes gives 300000
        // ms.
        this.periodMillis = periodMinutes * DateUtils.MILLIS_PER_MINUTE;
        scheduler.registerTask(this, initialDelayMinutes * DateUtils.MILLIS_PER_MINUTE, periodMillis);
        lastEndMillis = 0;
        if (Logs.THREAD.isDebugEnabled()) {
            Logs.THREAD.debug("Scheduled task: " + getName() + " - created. Delay before first execution: "
                    + DateUtil.formatMinutes(initialDelayMinutes) + " ; run every " +
                    DateUtil.formatDuration(periodMillis));
        }
    }

    /**
     * Polls once per second; throws once more than MAX_CANCEL_WAIT_SECONDS polls have passed. An
     * interrupt is remembered and polling continues; the flag is restored when the wait ends.
     */
    private static void awaitSchedulerReady(SchedulerType schedulerType) {
        int waitingSeconds = 0;
        boolean interrupted = false;
        // The loop exits as soon as isRunning returns false, so a scheduler that is not running on
        // entry causes no sleep.
        while (ThreadManager.getInstance().isRunning(schedulerType)) {
            try {
                Thread.sleep(MILLIS_PER_SECOND);
                waitingSeconds++;
                if (waitingSeconds > MAX_CANCEL_WAIT_SECONDS) {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    throw ThrowableUtil.create("Cannot cancel the scheduled task. Waiting more than "
                            + MAX_CANCEL_WAIT_SECONDS + " seconds but the scheduler "
                            + StringUtils.wrap(schedulerType.getSchedulerName(), "'") + " is not ready yet!");
                }
            } catch (InterruptedException ex) {
                if (Logs.THREAD.isDebugEnabled()) {
                    Logs.THREAD.debug(String.format("Waiting of the scheduled task interrupted: %s", ex.getMessage()));
                }
                // The flag is restored once the wait ends, so each poll still sleeps a full
                // second and the timeout is reached.
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public final void run() {
        // A skipped run raises no events and leaves lastEndMillis unchanged, so the next measured
        // gap spans the skipped firings and may be reported.
        if (shouldSkip()) {
            return;
        }
        // This is set before the try, so logs from the start event and from execute carry the
        // scheduler's string form under this key.
        LogContext.swapValue(LogContextKey.WEB_SESSION, scheduler.toString());
        try {
            scheduler.onTaskEvent(TaskEvent.START_PROCESSING_TASK);
            if (lastEndMillis > 0) {
                final long nowMillis = nowMillis();
                // With a 60000 ms period and 200000 ms since the last end, delay is 140000, which
                // exceeds the period and is reported; 100000 ms gives 40000 and is not reported.
                final long delay = (nowMillis - lastEndMillis) - periodMillis;
                if (delay > periodMillis) {
                    scheduler.reportDelay(delay);
                }
            }
            execute();
        } finally {
            // The stop event and end time are recorded even when execute throws, which keeps the
            // start and stop events paired.
            scheduler.onTaskEvent(TaskEvent.STOP_PROCESSING_TASK);
            lastEndMillis = nowMillis();
        }
    }

    private static long nowMillis() {
        return System.currentTimeMillis();
    }

    public final String getName() {
        return name;
    }

    @Override
    public final String toString() {
        return getName();
    }

    @Override
    public final boolean cancel() {
        // TimerTask.cancel returns true only if it prevented a pending execution, so repeated
        // cancels do not fire the event or the hook again.
        boolean result = super.cancel();
        if (result) {
            if (Logs.THREAD.isDebugEnabled()) {
                Logs.THREAD.debug(getName() + " - cancelled (call: " + StackTraceUtil.getCaller() + ")");
            }
            scheduler.onTaskEvent(TaskEvent.UNREGISTERING_TASK);
            beforeCancel();
        }
        return result;
    }

    protected abstract void execute();

    protected abstract void beforeCancel();

    /**
     * This is checked first on every firing; returning true suppresses the events, the log context
     * and the timing for that firing.
     */
    protected abstract boolean shouldSkip();
}
