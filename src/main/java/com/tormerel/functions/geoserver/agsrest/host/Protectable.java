package com.tormerel.functions.geoserver.agsrest.host;

/**
 * Protectable.
 */
public interface Protectable {
}
