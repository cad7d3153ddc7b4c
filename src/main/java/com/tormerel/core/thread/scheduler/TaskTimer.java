/*
 * A named daemon java.util.Timer that AScheduledTask instances register on. It counts registered
 * tasks, meters busy time in debug builds, and throttles delay log messages. Tasks call
 * onTaskEvent on registration, on cancellation and around each run: REGISTERING and UNREGISTERING
 * adjust an atomic counter, while START and STOP feed an ActivityMeter over a 180000 ms window.
 * cancel() records the cancelling thread and, when WARN is enabled, its stack, so that a later
 * failed registerTask can log who cancelled the timer. describeStatus() reports the counter and,
 * in debug builds, the meter's percentage.
 */
package com.tormerel.core.thread.scheduler;

import com.tormerel.comm.util.LogBuffer;
import com.tormerel.core.BuildInfo;
import com.tormerel.core.util.JitteredValue;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.date.DateUtil;

import java.math.BigInteger;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Level;

public class TaskTimer extends Timer {
    private static final int ACTIVITY_SAMPLE_SIZE = 25;

    private static final int ACTIVITY_WINDOW_MILLIS = 60 * 1000;

    private final String name;

    /**
     * Set by cancel(); a non-null value means this timer has been cancelled, which isCancelled()
     * reports.
     */
    private Thread cancelledByThread;

    /**
     * Stack of the cancelling thread at cancel time. It is captured only when WARN is enabled and
     * otherwise stays null.
     */
    private StackTraceElement[] cancelStack;

    /**
     * Built from a 60000 ms base and a sample size of 25; only scaleDelay reads it.
     */
    private JitteredValue activityWindow;

    private ActivityMeter activityMeter;

    /**
     * Time of the last delay log message, initially the creation time; reportDelay uses it to
     * throttle messages.
     */
    private long lastDelayCheckMillis;

    /**
     * Number of tasks currently registered, counted from REGISTERING and UNREGISTERING events
     * rather than from the Timer's queue.
     */
    private final AtomicInteger registeredCount = new AtomicInteger();

    /**
     * Also the window length for activityMeter, so activity is measured over the last three
     * minutes.
     */
    private final static long DELAY_THRESHOLD_MILLIS = 180000L;

    public TaskTimer(String name) {
        // Passing true makes the timer thread a daemon, so it does not keep the JVM alive.
        super(name, true);
        this.name = name;

        activityWindow = new JitteredValue(ACTIVITY_WINDOW_MILLIS, ACTIVITY_SAMPLE_SIZE);
        activityMeter = new ActivityMeter(DELAY_THRESHOLD_MILLIS);
        lastDelayCheckMillis = nowMillis();

        if (Logs.THREAD.isDebugEnabled()) {
            Logs.THREAD.debug(name + " created");
        }
    }

    private static long nowMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public void cancel() {
        if (Logs.THREAD.isDebugEnabled()) {
            Logs.THREAD.debug(this.toString() + " cancelled");
        }
        // The Timer is cancelled first and the thread is recorded afterwards, so isCancelled()
        // turns true only after cancellation has taken place.
        super.cancel();

        cancelledByThread = Thread.currentThread();

        if (Logs.THREAD.isEnabledFor(Level.WARN)) {
            // getAllStackTraces snapshots every live thread; the entry for the current thread is
            // the call path that led into cancel().
            Map<Thread, StackTraceElement[]> callerMap = Thread.getAllStackTraces();

            cancelStack = callerMap.get(cancelledByThread);
        }
    }

    @Override
    public int purge() {

        if (Logs.THREAD.isDebugEnabled()) {
            Logs.THREAD.debug(this.toString() + " purged");
        }
        return super.purge();
    }

    /**
     * Cancel pending tasks and prepare to remove the Timer.
     */
    public void shutdown() {
        // Purge removes already cancelled tasks from the queue before cancel() discards all
        // remaining ones.
        purge();
        cancel();
    }

    void reportDelay(long delayMillis) {
        final long now = nowMillis();
        // Logs only when the last message is older than the delay itself, and only then moves the
        // mark. With a delay of 400000 and the last message 200000 ms ago, nothing is logged.
        if (lastDelayCheckMillis < now - delayMillis) {
            if (Logs.THREAD.isDebugEnabled()) {
                Logs.THREAD.debug(
                        this.toString() + " by " + DateUtil.formatDuration(delayMillis) + " delayed");
            }
            lastDelayCheckMillis = now;
        }
    }

    public final boolean isCancelled() {
        return cancelledByThread != null;
    }

    public void registerTask(AScheduledTask task, long delay, long period) {
        try {
            onTaskEvent(TaskEvent.REGISTERING_TASK);
            // Timer.schedule is fixed-delay, so each later run is timed from the actual start of
            // the run before it. It throws IllegalStateException if the timer or task was already
            // cancelled or the task was already scheduled.
            super.schedule(task, delay, period);
        } catch (IllegalStateException e) {
            // Figure out who has cancelled this Timer (for debugging)
            if (cancelledByThread != null) {
                warnIfCancelled();
            }
            // The same exception is rethrown after the optional warning, so callers still see the
            // failure.
            throw e;
        }
    }

    private void warnIfCancelled() {

        // Without WARN enabled the stack was never captured, so there is nothing to report.
        if (!Logs.THREAD.isEnabledFor(Level.WARN)) {
            return;
        }

        StringBuilder msg = new StringBuilder(1024);
        msg.append("Timer '").append(this.getTimerName()).append("' has been previously cancelled by ")
                .append(cancelledByThread.toString()).append(". Stack:");

        msg.append(LogBuffer.printArray(cancelStack));

        Logs.THREAD.warn(msg.toString());
    }

    public long scaleDelay(long delayMillis) {
        // The next value from activityWindow is multiplied by the given delay. BigInteger keeps
        // the product exact, but longValue keeps only its low 64 bits.
        final long activityPercentage = activityWindow.nextJitteredValue();

        return BigInteger.valueOf(activityPercentage).multiply(BigInteger.valueOf(delayMillis)).longValue();
    }

    private String getTimerName() {
        return name;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void finalize() throws Throwable {

        if (Logs.THREAD.isDebugEnabled()) {
            Logs.THREAD.debug(this.toString() + " finalized");
        }
        super.finalize();
    }

    public String describeStatus() {
        String status = registeredCount.get() + " registered tasks";

        // Activity is recorded only in debug builds (see onTaskEvent), so only those builds show
        // it, for example "3 registered tasks, activity: 25.000 %".
        if (BuildInfo.isDebugBuild()) {
            status += ", activity: " + activityMeter.percentUsage() + " %";
        }

        return status;
    }

    void onTaskEvent(TaskEvent taskEvent) {
        switch (taskEvent) {
            case START_PROCESSING_TASK:
                if (BuildInfo.isDebugBuild()) {
                    activityMeter.recordActivity(true);
                }
                break;

            case STOP_PROCESSING_TASK:
                if (BuildInfo.isDebugBuild()) {
                    activityMeter.recordActivity(false);
                }
                break;

            case REGISTERING_TASK:
                registeredCount.incrementAndGet();
                break;

            case UNREGISTERING_TASK:
                registeredCount.decrementAndGet();
                break;

            default:
                // Reached only if a TaskEvent constant is added without a matching case here.
                throw UncheckedException.ni(taskEvent.toString());
        }

    }

    @Override
    public String toString() {
        return getTimerName();
    }
}
