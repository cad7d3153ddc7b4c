/*
 * Pairs the chosen data share cleanup with the chosen AGS service cleanup.
 */
package com.tormerel.functions.impl.cleanup;

public interface CleanupSelection
{
    DataShareCleanup getDataShareCleanup();

    AgsServiceCleanup getAgsServiceCleanup();
}
