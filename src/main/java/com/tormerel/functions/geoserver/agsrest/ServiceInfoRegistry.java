package com.tormerel.functions.geoserver.agsrest;

/**
 * ServiceInfoRegistry.
 */
public interface ServiceInfoRegistry {
}
