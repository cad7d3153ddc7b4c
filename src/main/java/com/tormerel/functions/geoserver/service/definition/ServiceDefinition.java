package com.tormerel.functions.geoserver.service.definition;

/**
 * ServiceDefinition.
 */
public interface ServiceDefinition {
}
