/*
 * Connects to a vector tile REST service and builds its endpoint from the host URL and the service
 * name. A copy can be made under another id that keeps the server type, service name, credentials
 * and map service id of the original.
 */
package com.tormerel.functions.geoserver.agsrest.vectortile;

import com.tormerel.comm.endpoint.AEndpointRest;
import com.tormerel.comm.endpoint.EndpointVectortileServer;
import com.tormerel.functions.geoserver.agsrest.connection.RestServiceConnection;

public class VectorTileRestService extends RestServiceConnection {
    private static final long serialVersionUID = 1875141958374672315L;

    public VectorTileRestService(final VectorTileServiceConfig config) {
        super(config);
    }
    public VectorTileRestService(final VectorTileRestService original, final String id) {
        super(original.getServerType(), original.getServiceName(), original.optCredentials(), id, original.getMapServiceId());
    }

    public EndpointVectortileServer createVectorTileEndpoint() {
        // Builds a new endpoint object on every call; getEndpoint and buildIdentifier both go
        // through here.
        return new EndpointVectortileServer(getHostUrl(), getServiceName());
    }
    @Override
    public AEndpointRest getEndpoint() {
        return createVectorTileEndpoint();
    }

    /**
     * The endpoint of the vector tile server, as {@link #createVectorTileEndpoint()}.
     */
    public EndpointVectortileServer buildIdentifier() {
        return createVectorTileEndpoint();
    }
}
