package com.tormerel.functions.geoserver.agsrest.endpoints;

/**
 * ServiceEndpoint.
 */
public interface ServiceEndpoint<T> extends com.tormerel.functions.impl.k5.settings.ServiceEndpoint {
}
