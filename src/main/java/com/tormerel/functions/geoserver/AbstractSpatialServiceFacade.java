package com.tormerel.functions.geoserver;

/**
 * AbstractSpatialServiceFacade.
 */
public interface AbstractSpatialServiceFacade<T> {

    Object getServiceConnection();
}
