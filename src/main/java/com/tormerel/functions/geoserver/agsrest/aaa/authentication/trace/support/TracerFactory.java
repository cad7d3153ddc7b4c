package com.tormerel.functions.geoserver.agsrest.aaa.authentication.trace.support;

/**
 * TracerFactory.
 */
public interface TracerFactory {
}
