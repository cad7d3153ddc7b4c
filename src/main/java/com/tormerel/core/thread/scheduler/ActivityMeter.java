/*
 * Measures what share of a sliding time window was spent busy. Each START adds a Sample stamped
 * with the calling thread, and the matching STOP finds that thread's newest sample and closes it.
 * percentUsage() drops closed samples that ended before the window, sums the rest clipped to the
 * window, and formats busy time as a percentage with three decimals. Both methods are synchronized
 * on the meter, so timer threads and status readers can call them concurrently.
 */
package com.tormerel.core.thread.scheduler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ActivityMeter {

    private static final int SAMPLE_COUNT = 3;

    private static final int PERCENT_SCALE = 100;

    /**
     * Window length in millis; it is also the divisor in percentUsage, so it must be nonzero.
     */
    private final long windowMillis;

    private final List<Sample> samples;

    /**
     * Creation time, used as the earliest window start while the meter is younger than
     * windowMillis.
     */
    private final long minWindowMillis;

    ActivityMeter(long windowMillis) {

        this.windowMillis = windowMillis;
        samples = new ArrayList<Sample>();
        minWindowMillis = now();
    }

    synchronized void recordActivity(boolean busy) {

        if (busy) {
            samples.add(new Sample());
        } else {
            Thread callerThread = Thread.currentThread();
            Sample active = null;

            // Walks back from the newest sample so that the caller's latest open sample is the one
            // closed. stop() clears the owner, so a closed sample is not matched again.
            for (int idx = samples.size() - 1; idx >= 0; --idx) {
                active = samples.get(idx);
                if (active.isOwnedBy(callerThread)) {
                    break;
                }
            }

            if (null != active) {
                active.stop();
            }
        }
    }

    static long now() {
        return System.currentTimeMillis();
    }

    synchronized String percentUsage() {
        // Window start is now minus the window, but never earlier than the meter's creation.
        long now = now() - windowMillis;
        if (now < minWindowMillis) {
            now = minWindowMillis;
        }

        long busyMillis = 0;
        for (Iterator<Sample> it = samples.iterator(); it.hasNext(); ) {
            Sample sample = it.next();
            // Only closed samples that ended before the window start are removed; open samples are
            // always kept and counted.
            if (sample.isOlderThan(now)) {
                it.remove();
                continue;
            }
            busyMillis += sample.computeDuration(now);
        }

        // Percent is busy * 100 / window, computed at 4 decimals and then rounded to 3
        // (SAMPLE_COUNT), both half-up. For example, 45000 busy ms in a 180000 ms window gives
        // 25.0000 and then 25.000. The divisor stays the full window even while the meter is
        // younger than it.
        final BigDecimal pct = new BigDecimal(busyMillis * PERCENT_SCALE).divide(new BigDecimal(windowMillis),
                SAMPLE_COUNT + 1, BigDecimal.ROUND_HALF_UP).setScale(SAMPLE_COUNT, BigDecimal.ROUND_HALF_UP);
        return pct.toString();
    }

    /**
     * One busy interval of one thread; an endMillis of 0 marks it as still running.
     */
    private static class Sample {
        private long startMillis;

        private long endMillis;

        private Thread thread;

        Sample() {
            startMillis = ActivityMeter.now();
            endMillis = 0;
            thread = Thread.currentThread();
        }

        void stop() {
            endMillis = ActivityMeter.now();
            // Clearing the owner keeps a later STOP from the same thread from matching this
            // already closed sample.
            thread = null;
        }

        boolean isOwnedBy(Thread caller) {
            return caller == thread;
        }

        boolean isStopped() {
            return endMillis > 0;
        }

        boolean isOlderThan(long minMillis) {
            return isStopped() && endMillis < minMillis;
        }

        /**
         * Length of the part inside the window. An open sample runs to now, a start before
         * minMillis is moved up to it, and a negative result becomes 0. For example, start 100,
         * end 500 and minMillis 300 give 200.
         */
        long computeDuration(long minMillis) {
            long endMillis = this.endMillis;
            if (!isStopped()) {
                endMillis = ActivityMeter.now();
            }
            long startMillis = this.startMillis;
            if (startMillis < minMillis) {
                startMillis = minMillis;
            }
            long duration = endMillis - startMillis;
            if (duration < 0) {
                duration = 0;
            }
            return duration;
        }
    }

}
