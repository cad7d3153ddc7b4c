package com.tormerel.functions.geoserver;

/**
 * ServiceConfig.
 */
public interface ServiceConfig<T extends com.tormerel.functions.geoserver.ogc.config.OGCConfigElement> extends com.tormerel.functions.geoserver.ogc.config.ServiceConfig<T> {

    boolean getLog();
}
