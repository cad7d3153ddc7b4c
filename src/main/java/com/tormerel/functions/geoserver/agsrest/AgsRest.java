package com.tormerel.functions.geoserver.agsrest;

/**
 * AgsRest.
 */
public interface AgsRest {
}
