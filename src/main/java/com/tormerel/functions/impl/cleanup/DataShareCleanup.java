/*
 * Cleanup schedule for one data share, ordered by start, exposing the share and a validity check.
 */
package com.tormerel.functions.impl.cleanup;

import com.tormerel.core.util.Identifiable;
import com.tormerel.functions.impl.share.DataShare;

public interface DataShareCleanup extends
        Identifiable,
        CleanupSchedule,
        Comparable<DataShareCleanup>
{
    DataShare getDataShare();

    boolean isValid();
}
