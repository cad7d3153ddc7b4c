package com.tormerel.functions.geoserver;

/**
 * ServiceReference.
 */
public interface ServiceReference<T> {
}
