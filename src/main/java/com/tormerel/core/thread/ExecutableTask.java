package com.tormerel.core.thread;

import com.tormerel.core.thread.execution.JobKind;

/**
 * A job can be distinguished by its type and label; the label is not unique, though.
 *
 */
public interface ExecutableTask{

	/**
	 * Returns the execution type.
	 */
	JobKind getExecutionType();

	/**
	 * Returns the local name of this job. It may be possible to distinguish between jobs with same type.
	 */
	String getName();
}
