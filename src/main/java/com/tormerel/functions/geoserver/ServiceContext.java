package com.tormerel.functions.geoserver;

/**
 * ServiceContext.
 */
public interface ServiceContext {
}
