/*
 * Holds one AGS service cleanup schedule read from a CLEANUP_AGS_SERVICE_Config: the service URL,
 * a start time and an interval in hours. CleanupTaskSetup builds one per config through create,
 * keeps those that pass isValid, and takes the earliest start through compareTo.
 */
package com.tormerel.functions.impl.cleanup;

import com.tormerel.core.config.appli.CLEANUP_AGS_SERVICE_Config;
import com.tormerel.core.util.date.DateFormatHelper;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.joda.time.DateTime;

public class AgsServiceCleanupImpl implements AgsServiceCleanup
{
    /**
     * The constructor is private, so instances come only from this package-level factory.
     */
    static AgsServiceCleanupImpl create(CLEANUP_AGS_SERVICE_Config cfg)
    {
        return new AgsServiceCleanupImpl(cfg);
    }

    private final String serviceUrl;
    private final DateTime start;
    private final int intervalInHours;

    private AgsServiceCleanupImpl(CLEANUP_AGS_SERVICE_Config cfg)
    {
        serviceUrl = cfg.getService();
        // Null when parseNextOccurrence yields no time. isValid then fails, and compareStart sorts
        // this cleanup last.
        start = DateFormatHelper.parseNextOccurrence(cfg.getCleanup_Start_Time());
        intervalInHours = cfg.getCleanup_Interval();
    }

    @Override
    public String getIdentifier()
    {
        // Carries only the start and the interval, not the service URL. For an interval of 6 it
        // reads "[startime: <formatted start>, interval: 6h]".
        return String.format("[startime: %s, interval: %sh]",
                DateFormatHelper.formatDateTimeMinutes(start), intervalInHours);
    }

    @Override
    public String getServiceUrl()
    {
        return serviceUrl;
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
        // Built from the start and the interval only, so two services with the same schedule share
        // a key. hashCode also mixes in serviceUrl.
        return new HashCodeBuilder(17, 37).
                append(start).
                append(intervalInHours).
                toHashCode();
    }

    @Override
    public boolean isValid()
    {
        // An interval of zero or below is rejected, as is a missing start.
        return start != null && intervalInHours > 0;
    }

    /**
     * Orders by start and puts null starts last. Only the same instance returns 0; distinct
     * cleanups with equal starts return 1. For example, 02:00 against 03:00 gives -1, and 03:00
     * against 02:00 gives 1.
     */
    public int compareStart(AgsServiceCleanup o)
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

        AgsServiceCleanupImpl other = (AgsServiceCleanupImpl) o;
        return new EqualsBuilder().
                append(serviceUrl, other.serviceUrl).
                append(start, other.start).
                append(intervalInHours, other.intervalInHours).
                isEquals();
    }

    @Override
    public int hashCode()
    {
        return new HashCodeBuilder(17, 37).
                append(serviceUrl).
                append(start).
                append(intervalInHours).
                toHashCode();
    }

    @Override
    public String toString()
    {
        ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        tsb.append("serviceUrl", serviceUrl);
        tsb.append("start", DateFormatHelper.formatDateTimeMinutes(start));
        tsb.append("intervalInHours", intervalInHours);

        return tsb.toString();
    }

    @Override
    public int compareTo(AgsServiceCleanup o)
    {
        return compareStart(o);
    }
}
