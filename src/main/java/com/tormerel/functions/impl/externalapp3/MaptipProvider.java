package com.tormerel.functions.impl.externalapp3;

/**
 * Interface to define the provider of maptip settings.
 */
public interface MaptipProvider {

    /**
     * Implementations return EMPTY rather than null when they have no settings.
     */
    MaptipSettings getMaptipSettings();
}
