package com.tormerel.functions.geoserver;

/**
 * TocElement.
 */
public interface TocElement<T> {
}
