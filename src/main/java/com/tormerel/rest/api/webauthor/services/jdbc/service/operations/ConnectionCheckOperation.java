/*
 * Tests database availability on a worker thread with a time limit. The task loads the database
 * through DatabaseLoader, and any UncheckedException raised there becomes a failed
 * ServiceCheckResult. If the thread manager reports that the task did not finish in time, a result
 * wrapping OperationWithTimeoutException is returned; otherwise the task's own result is passed
 * on. run() sends the generic operation entry point to the same check.
 */
package com.tormerel.rest.api.webauthor.services.jdbc.service.operations;

import com.tormerel.core.thread.ResultTask;
import com.tormerel.core.thread.ThreadManager;
import com.tormerel.core.thread.execution.CommonJob;
import com.tormerel.core.thread.execution.JobKind;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.TimedCache;
import com.tormerel.functions.controller.jdbc.metadata.MetadataSource;
import com.tormerel.rest.api.ARestOperationWithTimeout;
import com.tormerel.rest.api.webauthor.exception.OperationWithTimeoutException;
import com.tormerel.rest.api.webauthor.services.ServiceCheckResult;
import com.tormerel.rest.api.webauthor.services.ServiceCheckResultWithDto;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.tuple.Pair;

/**
 * This class performs a connection availability check for a database.
 */
@TimedCache(duration = 60L, timeUnit = TimeUnit.SECONDS)
public class ConnectionCheckOperation extends ARestOperationWithTimeout {

	private final MetadataSource metadataSource;
	private final String url;
	private final String user;
	private final String password;

	public ConnectionCheckOperation(MetadataSource metadataSource, String url, String user, String password, int timeOutSec) {
		this.metadataSource = metadataSource;
		this.url = url;
		this.user = user;
		this.password = password;
		// A timeout of zero or less falls back to 60. For example, 0 or -5 becomes 60, while 15
		// stays 15.
		this.timeout = timeOutSec > 0 ? timeOutSec : 60L;
	}

	/**
	 * Checks the availability of the database within the configured time out period.
	 *
	 * @return status
	 */
	public ServiceCheckResult check() {
		ResultTask task = new ResultTask(this.getClass().getName()) {
			protected ServiceCheckResult checkConnection() {
				try {
					loadDatabase();
					// Success is reported only after loadDatabase returns, which means the
					// database was resolved, initialized where needed and reported VALID.
					return new ServiceCheckResult();
				} catch (UncheckedException dbCheckException) {
					return new ServiceCheckResult(dbCheckException);
				}
			}

			@Override
			public JobKind getExecutionType() {
				return CommonJob.COMMON;
			}

			@Override
			protected Object process() throws Exception {
				return checkConnection();
			}
		};

		Pair<Boolean, ServiceCheckResult> resultPair = ThreadManager.getInstance().runWithTimeout(task, getTimeout(), getTimeUnit());
		if (didNotComplete(resultPair)) {
			// The timed-out result has a null DTO and carries the task, the limit and the time
			// unit in its exception.
			return new ServiceCheckResultWithDto(new OperationWithTimeoutException(task, getTimeout(), getTimeUnit()), null);
		}
		return resultPair.getRight();
	}

	private static boolean didNotComplete(Pair<Boolean, ServiceCheckResult> resultPair) {
		// A null left value counts as completed, because only an explicit FALSE marks an overrun.
		return Boolean.FALSE.equals(resultPair.getLeft());
	}

	void loadDatabase() {
		new DatabaseLoader(metadataSource, url, user, password).load();
	}

	@Override
	public Object run() {
		return check();
	}
}
