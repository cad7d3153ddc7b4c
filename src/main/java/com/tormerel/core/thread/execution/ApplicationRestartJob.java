/*
 * Names the application restart job kind, which always runs on exactly one thread.
 */
package com.tormerel.core.thread.execution;

public enum ApplicationRestartJob implements ThreadedJob {
	APPLI_RESTART;

	@Override
	public Integer getThreadCount() {
		return 1;
	}
}
