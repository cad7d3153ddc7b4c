package com.tormerel.rest.api.webauthor.exception;

import com.tormerel.core.thread.ResultTask;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

import java.util.concurrent.TimeUnit;

/**
 * Thrown (or carried in a check result) when a web author operation does not finish within its
 * time limit; the message names the task and the limit.
 */
public class OperationWithTimeoutException extends UncheckedException {

	private static final long serialVersionUID = 1L;

	private final long timeout;
	private final TimeUnit timeUnit;

	public OperationWithTimeoutException(final ResultTask<?> task, final long timeout, final TimeUnit timeUnit) {
		super(String.format("operation '%s' did not finish within %d %s", task == null ? null : task.getName(), timeout,
				timeUnit == null ? null : timeUnit.name().toLowerCase()), null, CLIENT_ERROR_CODE.TIMEOUT);
		this.timeout = timeout;
		this.timeUnit = timeUnit;
	}

	public long getTimeout() {
		return timeout;
	}

	public TimeUnit getTimeUnit() {
		return timeUnit;
	}
}
