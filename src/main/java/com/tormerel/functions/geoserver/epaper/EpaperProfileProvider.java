package com.tormerel.functions.geoserver.epaper;

/**
 * EpaperProfileProvider.
 */
public interface EpaperProfileProvider<T> {
}
