package com.tormerel.functions.impl.cleanup;

import org.joda.time.DateTime;

/**
 * Start time and repeat interval shared by all cleanup kinds.
 */
public interface CleanupSchedule
{
    DateTime getStart();

    int getIntervalInHours();

    /**
     * @return a key derived from the start time and the interval of the schedule.
     */
    long getKey();
}
