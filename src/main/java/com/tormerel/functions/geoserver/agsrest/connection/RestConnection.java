package com.tormerel.functions.geoserver.agsrest.connection;

import com.tormerel.comm.endpoint.AEndpointRest;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.agsrest.EndpointSupplier;
import com.tormerel.functions.geoserver.agsrest.ServerTyped;
import com.tormerel.functions.geoserver.agsrest.host.HostBound;
import com.tormerel.functions.geoserver.feature.ServiceVariants;

/**
 * The connection of a service instance to one ArcGIS REST service: host, credentials and the
 * endpoint the requests are sent to. A service instance keeps one per project. Every
 * {@link com.tormerel.functions.geoserver.agsrest.service2.RestService} is one.
 *
 * @param <E>
 *            the endpoint type of the service
 */
public interface RestConnection<E extends AEndpointRest>
        extends ServiceHandle<ServiceVariants.Variant>, HostBound, EndpointSupplier<E>, ServerTyped,
        com.tormerel.functions.geoserver.TokenSource {

    /**
     * The id of the map service the connection belongs to.
     */
    String getMapServiceId();

    /**
     * The endpoint of the connection, as {@link #getEndpoint()}.
     */
    default E getConnection() {
        return getEndpoint();
    }

    /**
     * The endpoint configuration of the connection, as {@link #getEndpoint()}.
     */
    default E getConfig() {
        return getEndpoint();
    }

    /**
     * The endpoint describing the service (its service URL), as {@link #getEndpoint()}.
     */
    default E getServiceInfo() {
        return getEndpoint();
    }
}
