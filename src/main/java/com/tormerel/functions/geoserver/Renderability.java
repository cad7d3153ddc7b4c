package com.tormerel.functions.geoserver;

/**
 * Renderability.
 */
public interface Renderability {
}
