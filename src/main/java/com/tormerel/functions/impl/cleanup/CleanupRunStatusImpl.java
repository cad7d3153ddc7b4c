/*
 * Immutable holder for a cleanup setup status. The constructor fixes every field, and toString
 * shows the latest-run details only when a run time is present.
 */
package com.tormerel.functions.impl.cleanup;

import com.tormerel.core.util.date.DateFormatHelper;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.joda.time.DateTime;

public class CleanupRunStatusImpl implements CleanupRunStatus
{
    private final boolean failed;
    private final boolean latestRunFailed;
    private final String report;
    private final String latestRunMessage;
    /**
     * Epoch milliseconds, since toString turns it into a DateTime. At zero or below, toString
     * treats it as no recorded run.
     */
    private final long latestRun;

    /**
     * The argument order differs from the field order: failed, report, then latestRun,
     * latestRunFailed, latestRunMessage.
     */
    public CleanupRunStatusImpl(boolean failed, String report, long latestRun, boolean latestRunFailed, String latestRunMessage)
    {
        this.failed = failed;
        this.report = report;
        this.latestRun = latestRun;
        this.latestRunFailed = latestRunFailed;
        this.latestRunMessage = latestRunMessage;
    }

    @Override
    public boolean isFailed()
    {
        return failed;
    }

    @Override
    public String getReport()
    {
        return report;
    }

    @Override
    public long getLatestRun()
    {
        return latestRun;
    }

    @Override
    public boolean isLatestRunFailed()
    {
        return latestRunFailed;
    }

    @Override
    public String getLatestRunMessage()
    {
        return latestRunMessage;
    }

    @Override
    public String toString()
    {
        ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        tsb.append("failed", failed);
        tsb.append("report", report);
        // With latestRun 0 the output holds only failed and report. latestRunFailed and
        // latestRunMessage are left out even when they are set.
        if (latestRun > 0L)
        {
            tsb.append("latestRun", DateFormatHelper.formatDateTimeMinutes(new DateTime(latestRun)));
            tsb.append("latestRunFailed", latestRunFailed);
            tsb.append("latestRunMessage", latestRunMessage);
        }

        return tsb.toString();
    }
}
