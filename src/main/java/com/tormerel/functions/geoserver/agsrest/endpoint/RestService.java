package com.tormerel.functions.geoserver.agsrest.endpoint;

import com.tormerel.comm.endpoint.AEndpointRest;

/**
 * A REST service connection (see {@link com.tormerel.functions.geoserver.agsrest.service2.RestService}).
 */
public interface RestService<E extends AEndpointRest> extends com.tormerel.functions.geoserver.agsrest.service2.RestService<E> {
}
