/*
 * Declares the APPLI_FILE_CLEANUP job kind, which has no thread count or retry settings.
 */
package com.tormerel.core.thread.execution;

public enum FileCleanupJob implements JobKind {
	APPLI_FILE_CLEANUP;

}
