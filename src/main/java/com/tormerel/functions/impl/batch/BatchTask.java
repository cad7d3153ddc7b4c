package com.tormerel.functions.impl.batch;

import java.util.concurrent.Callable;

/**
 * Interface describing a batch task that is executed as a {@link Callable}.
 * The purpose is to provide all the information that another code requires to deal with the {@link BatchTask}.
 *
 * @param <R> type of result that the task will return
 */
public interface BatchTask<R> extends Callable<R> {

	/**
	 * Time budget for one execution in milliseconds; implementations fill it differently.
	 */
	int getTimeoutMs();

	/**
	 * Implementations set this in their constructors; a later call replaces it.
	 */
	void setTaskDescription(String taskDescription);

	/**
	 * Get a description about what this task is supposed to do. Shall be included in
	 * both the log and the success/error messages.
	 *
	 * @return taskDescription
	 */
	String getTaskDescription();
}
