/*
 * Cleanup schedule for one AGS service URL, ordered by start, with a validity check.
 */
package com.tormerel.functions.impl.cleanup;

import com.tormerel.core.util.Identifiable;

public interface AgsServiceCleanup extends
        Identifiable,
        CleanupSchedule,
        Comparable<AgsServiceCleanup>
{
    String getServiceUrl();

    boolean isValid();
}
