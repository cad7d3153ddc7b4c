package com.tormerel.core.thread.execution;

/**
 * Job kind that defines its retry behavior.
 */
public interface RetryableJob extends JobKind {

	/**
	 * Number of attempts; the interval between them is in minutes.
	 */
	int getTrialsCount();
	
	long getIntervalMinutes();
	
}
