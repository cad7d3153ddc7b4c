/*
 * Declares the project init, start and resources-reload job kinds, which share one thread count
 * and one retry policy. Every getter reads the Application singleton at call time, so a changed
 * setting applies on the next lookup.
 */
package com.tormerel.core.thread.execution;

import com.tormerel.core.application.Application;

public enum ProjectJob implements RetryableJob, ThreadedJob {
	PROJECT_INIT,
	PROJECT_START,
	PROJECT_RESOURCES_RELOAD;

	@Override
	public Integer getThreadCount() {
		return Application.getInstance().getInitThreadCount();
	}

	@Override
	public int getTrialsCount() {
		return Application.getInstance().getInitTrialsCount();
	}

	@Override
	public long getIntervalMinutes() {
		return Application.getInstance().getInitIntervalMinutes();
	}
}
