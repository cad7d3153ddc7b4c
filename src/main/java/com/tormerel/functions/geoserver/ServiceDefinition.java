package com.tormerel.functions.geoserver;

/**
 * ServiceDefinition.
 */
public interface ServiceDefinition<T> {

    Object getNodeType();
}
