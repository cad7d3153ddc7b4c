package com.tormerel.functions.geoserver;

/**
 * PrintService.
 */
public interface PrintService<T> {
}
