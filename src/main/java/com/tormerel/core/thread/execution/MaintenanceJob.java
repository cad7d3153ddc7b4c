/*
 * Groups three job kinds that carry no thread count or retry settings.
 */
package com.tormerel.core.thread.execution;

public enum MaintenanceJob implements JobKind {
	PROJECT_PARSING,
	FTS_INDEX_RECREATION,
	CLEARING_ATTRIBUTES_IN_SESSION;
}
