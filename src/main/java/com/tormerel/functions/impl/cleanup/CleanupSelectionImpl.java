/*
 * Immutable pair returned by CleanupTaskSetup.selectCleanups. Either side is null when no valid
 * cleanup was found for it.
 */
package com.tormerel.functions.impl.cleanup;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CleanupSelectionImpl implements CleanupSelection
{
    private final DataShareCleanup dataShareCleanup;
    private final AgsServiceCleanup agsServiceCleanup;

    /**
     * Stores both references as given, with no null checks. setup tests each getter for null
     * before using it.
     */
    public CleanupSelectionImpl(DataShareCleanup dataShareCleanup, AgsServiceCleanup agsServiceCleanup)
    {
        this.dataShareCleanup = dataShareCleanup;
        this.agsServiceCleanup = agsServiceCleanup;
    }

    @Override
    public DataShareCleanup getDataShareCleanup()
    {
        return dataShareCleanup;
    }

    @Override
    public AgsServiceCleanup getAgsServiceCleanup()
    {
        return agsServiceCleanup;
    }

    @Override
    public String toString()
    {
        // The labels in the output differ from the getter names: cleanupDataShare and
        // cleanupAgsService.
        ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        tsb.append("cleanupDataShare", dataShareCleanup);
        tsb.append("cleanupAgsService", agsServiceCleanup);

        return tsb.toString();
    }
}
