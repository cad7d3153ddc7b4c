package com.tormerel.core.resource;

/**
 * Describes the status of a resource loader
 */
public enum LoadStatus {
    /**
     * The load operation was not yet started
     */
    PENDING,
    /**
     * Waiting for load results from a dependent resource
     */
    PARTIAL,
    /**
     * The resource load has been completed successfully
     */
    COMPLETE,
    /**
     * The resource loading has been terminated due to an error
     */
    FAILURE,
    /**
     * the resource repository was disposed
     */
    DISPOSED;
}
