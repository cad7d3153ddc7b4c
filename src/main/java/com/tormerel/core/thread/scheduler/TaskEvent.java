/*
 * Events a task reports to its TaskTimer for counting and activity metering.
 */
package com.tormerel.core.thread.scheduler;

enum TaskEvent {
	REGISTERING_TASK,
	UNREGISTERING_TASK,
	START_PROCESSING_TASK,
	STOP_PROCESSING_TASK;
}
