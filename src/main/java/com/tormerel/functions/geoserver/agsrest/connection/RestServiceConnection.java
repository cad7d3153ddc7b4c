/*
 * Fixes the endpoint type of AbstractRestService to the plain AEndpointRest, so subclasses need
 * not name a narrower one. Both constructors only forward to the superclass: one builds from a
 * service descriptor, the other from the server type, path, optional credentials, server URL and
 * map service id.
 */
package com.tormerel.functions.geoserver.agsrest.connection;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.comm.endpoint.AEndpointRest;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.geoserver.agsrest.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.service2.AbstractRestService;

import java.util.Optional;

/**
 * Connection to a REST service whose endpoint is not typed further by the subclass.
 */
public abstract class RestServiceConnection extends AbstractRestService<AEndpointRest> {

    /**
     * Serialization version of the state this abstract class adds, which is none beyond the
     * superclass.
     */
    private static final long serialVersionUID = 1L;

    protected RestServiceConnection(ServiceDescriptor<?> descriptor) {
        super(descriptor);
    }

    protected RestServiceConnection(Enum_Server serverType, String path, Optional<Credentials> credentials,
            String serverUrl, String mapServiceId) {
        super(serverType, path, credentials, serverUrl, mapServiceId);
    }
}
