/*
 * Holds one data share cleanup schedule, built from a CLEANUP_DATA_SHARE_Config and the DataShare
 * resolved for the service. It keeps the referenced server share, a start time, an interval in
 * hours and the share itself. CleanupTaskSetup creates one per config, keeps those that pass
 * isValid, and takes the earliest start through compareTo.
 */
package com.tormerel.functions.impl.cleanup;

import com.tormerel.core.config.appli.CLEANUP_DATA_SHARE_Config;
import com.tormerel.core.config.appli.DATA_SHARE_Config;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.functions.impl.share.DataShare;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.joda.time.DateTime;

public class DataShareCleanupImpl implements DataShareCleanup
{
    static DataShareCleanupImpl create(CLEANUP_DATA_SHARE_Config cfg, DataShare share)
    {
        return new DataShareCleanupImpl(cfg, share);
    }

    private final String serverUrl;
    private final DateTime start;
    private final int intervalInHours;
    private final DataShare dataShare;

    private DataShareCleanupImpl(CLEANUP_DATA_SHARE_Config cfg, DataShare share)
    {
        // The config's referenced server share must be a DATA_SHARE_Config; any other type fails
        // here with a ClassCastException.
        this.serverUrl = ((DATA_SHARE_Config) cfg.getRef_Server_Share()).getServer_Share();
        // Null when parseNextOccurrence yields no time. isValid then fails, and compareStart puts
        // this cleanup last.
        start = DateFormatHelper.parseNextOccurrence(cfg.getCleanup_Start_Time());
        intervalInHours = cfg.getCleanup_Interval();

        this.dataShare = share;
    }

    @Override
    public String getIdentifier()
    {
        // Uses the same format as the AGS cleanup identifier and names neither the share nor the
        // server.
        return String.format("[startime: %s, interval: %sh]",
                DateFormatHelper.formatDateTimeMinutes(start), intervalInHours);
    }

    @Override
    public DataShare getDataShare()
    {
        return dataShare;
    }

    @Override
    public DateTime getStart()
    {
        return start;
    }

    @Override
    public int getIntervalInHours()
    {
        return intervalInHours;
    }

    @Override
    public long getKey()
    {
        // Only the start and the interval feed the key, so it equals the key of an AGS cleanup
        // with the same schedule. hashCode also mixes in serverUrl and dataShare.
        return new HashCodeBuilder(17, 37).
                append(start).
                append(intervalInHours).
                toHashCode();
    }

    @Override
    public boolean isValid()
    {
        // The interval is not tested here, so an interval of 0 still passes when the share and the
        // start are set.
        return dataShare != null && start != null;
    }

    /**
     * Orders by start and puts null starts last. For example, 01:00 against 04:00 gives -1, and
     * two different instances with equal starts give 1.
     */
    public int compareStart(DataShareCleanup o)
    {
        if (this == o)
        {
            return 0;
        }
        if (start == null)
        {
            return 1;
        }
        if (o.getStart() == null)
        {
            return -1;
        }
        return start.isBefore(o.getStart()) ? -1 : 1;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        if (o == this)
        {
            return true;
        }
        if (o.getClass() != getClass())
        {
            return false;
        }

        DataShareCleanupImpl other = (DataShareCleanupImpl) o;
        return new EqualsBuilder().
                append(serverUrl, other.serverUrl).
                append(dataShare, other.dataShare).
                append(start, other.start).
                append(intervalInHours, other.intervalInHours).
                isEquals();
    }

    @Override
    public int hashCode()
    {
        return new HashCodeBuilder(17, 37).
                append(serverUrl).
                append(dataShare).
                append(start).
                append(intervalInHours).
                toHashCode();
    }

    @Override
    public String toString()
    {
        ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        tsb.append("serverUrl", serverUrl);
        tsb.append("start", DateFormatHelper.formatDateTimeMinutes(start));
        tsb.append("intervalInHours", intervalInHours);
        tsb.append("dataShare", dataShare);

        return tsb.toString();
    }

    @Override
    public int compareTo(DataShareCleanup o)
    {
        return compareStart(o);
    }
}
