package com.tormerel.functions.geoserver;

/**
 * ServiceFilter.
 */
public interface ServiceFilter<T> {
}
