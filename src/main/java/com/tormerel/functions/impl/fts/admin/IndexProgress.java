/*
 * Tracks one indexing run: an item count checked against limits read from FtsSettings, a cancel
 * flag, failures and duration for the summary, and seconds waited for recovery. The hard limit
 * serves both as item ceiling and as recovery span in seconds.
 */
package com.tormerel.functions.impl.fts.admin;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.functions.impl.fts.admin.sort.SubindexStatusResolver;
import com.tormerel.functions.impl.fts.settings.FtsSettings;

public class IndexProgress {

	private boolean cancelled;
	private long startTime;
	private final int softLimit;
	private final int hardLimit;
	private int count;
	private int failures;
	private long duration;
	private int waitedSeconds;

	public IndexProgress() {
		startTime = System.currentTimeMillis();
		final FtsSettings settings = InjectorHolder.getInjector().getInstance(FtsSettings.class);
		softLimit = settings.getSoftLimit();
		hardLimit = settings.getHardLimit();
		count = 0;
		cancelled = false;
		failures = 0;
		duration = 0;
	}

	public long getElapsedMillis() {
		long ms = System.currentTimeMillis() - startTime;
		// Floors the result at one second, so 250 ms elapsed gives 1000.
		return ms < 1000 ? 1000 : ms;
	}

	public int getSoftLimit() {
		return softLimit;
	}

	public int getHardLimit() {
		return hardLimit;
	}

	public int getCount() {
		return count;
	}

	public void addCount(int addend) {
		this.count += addend;
	}

	public boolean isOverLimit() {
		// Strictly greater: with a hard limit of 100, a count of 100 is not over and 101 is.
		return count > hardLimit;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void cancel() {
		this.cancelled = true;
	}

	public void addFailures(int count) {
		failures += count;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public long getDuration() {
		return duration;
	}

	public String getSummary() {
		return SubindexStatusResolver.formatProgress(failures, duration);
	}

	/**
	 * Counts the seconds waited before retrying after a failure.
	 */
	public void addWaitedSeconds(int seconds) {
		waitedSeconds += seconds;
	}

	public int getWaitedSeconds() {
		return waitedSeconds;
	}

	/**
	 * True once the seconds waited for recovery reach the hard limit (the recovery span).
	 */
	public boolean isRecoveryTimeExceeded() {
		// Inclusive, unlike isOverLimit: with a hard limit of 100, exactly 100 waited seconds
		// already counts.
		return waitedSeconds >= hardLimit;
	}
}
