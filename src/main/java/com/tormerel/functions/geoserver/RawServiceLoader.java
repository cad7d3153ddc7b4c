package com.tormerel.functions.geoserver;

/**
 * RawServiceLoader.
 */
public interface RawServiceLoader {
}
