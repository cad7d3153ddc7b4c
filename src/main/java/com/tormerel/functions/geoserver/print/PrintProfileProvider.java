package com.tormerel.functions.geoserver.print;

/**
 * PrintProfileProvider.
 */
public interface PrintProfileProvider<T> {
}
