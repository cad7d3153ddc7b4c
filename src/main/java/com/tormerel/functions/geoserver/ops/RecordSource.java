package com.tormerel.functions.geoserver.ops;

/**
 * RecordSource.
 */
public interface RecordSource<T, U> {
}
