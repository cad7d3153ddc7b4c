/*
 * Reads query size limits from the application's LIMITS configuration, looked up anew on each
 * call.
 */
package com.tormerel.core.data.query;

import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.config.appli.LIMITS;

public class QueryLimits
{
    private static final int MAX_VALUES_PER_LIST = 10;

    private QueryLimits()
    {
    }

    public static int getMaxListValueCount()
    {
        return (int)getLimits().getMax_Listvalue_Count();
    }

    public static int getMaxListValueTotal()
    {
        // Ten times the per-list count: a count of 50 gives a total of 500.
        return getMaxListValueCount() * 10;
    }

    public static int getMaxRowCount()
    {
        return (int)getLimits().getMax_Row_Count();
    }

    private static LIMITS getLimits()
    {
        return DefaultApplicationConfiguration.getInstance().getConfig( LIMITS.class );
    }
}
