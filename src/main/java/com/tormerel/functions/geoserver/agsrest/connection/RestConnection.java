package com.tormerel.functions.geoserver.agsrest.connection;

import com.tormerel.comm.endpoint.AEndpointRest;

/**
 * The connection of a service instance to one ArcGIS REST service: host, credentials and the
 * endpoint the requests are sent to. A service instance keeps one per project.
 *
 * @param <E>
 *            the endpoint type of the service
 */
public interface RestConnection<E extends AEndpointRest>
        extends com.tormerel.functions.geoserver.agsrest.rest.RestService<E>, com.tormerel.functions.geoserver.agsrest.endpoint.RestService<E>,
        com.tormerel.functions.geoserver.TokenSource {
}
