package com.tormerel.custom.events;

/**
 * Event interface called after a project was reloaded
 */
public interface OnReloadProject
{
    /**
     * Called only after the project reload has completed.
     */
    public void afterProjectReload(String projectId);
}
