package com.tormerel.core.thread.execution;

/**
 * Job kind that defines the number of threads used to perform it.
 */
public interface ThreadedJob extends JobKind {

	/**
	 * Boxed, so an implementation may return null.
	 */
	Integer getThreadCount();

	@Override
	int hashCode();

	@Override
	boolean equals(Object obj);
}
