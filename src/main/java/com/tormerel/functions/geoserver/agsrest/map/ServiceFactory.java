package com.tormerel.functions.geoserver.agsrest.map;

/**
 * ServiceFactory.
 */
public interface ServiceFactory extends com.tormerel.functions.geoserver.ServiceFactory {
}
