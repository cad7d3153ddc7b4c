/*
 * Read-only outcome of a cleanup setup, plus the latest recorded cleanup run.
 */
package com.tormerel.functions.impl.cleanup;

public interface CleanupRunStatus
{
    boolean isFailed();

    String getReport();

    long getLatestRun();

    boolean isLatestRunFailed();

    String getLatestRunMessage();
}
