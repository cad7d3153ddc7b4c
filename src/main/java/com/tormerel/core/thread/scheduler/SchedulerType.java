/*
 * Lists the named schedulers; getSchedulerName adds " Scheduler", for example "Project Init
 * Scheduler".
 */
package com.tormerel.core.thread.scheduler;

public enum SchedulerType {
	PROJECT_INIT("Project Init"),
	OBJECT_CACHE("Object Cache");

	private final String label;

	SchedulerType(String label) {
		this.label = label;
	}

	public String getSchedulerName() {
		return label + " Scheduler";
	}
}
