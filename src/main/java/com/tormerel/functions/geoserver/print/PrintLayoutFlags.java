package com.tormerel.functions.geoserver.print;

/**
 * PrintLayoutFlags.
 */
public interface PrintLayoutFlags {
}
