/*
 * Fetches vector tile service information. It builds a config from the URL, combines it with the
 * credentials, and wraps it in the REST service, service and task layers. It then executes the
 * task and hands it to the adapter, which produces the DTO. Unlike the network analysis operation,
 * credentials go into the service config here.
 */
package com.tormerel.rest.api.webauthor.services.arcgis.service.operation;

import com.tormerel.core.config.project.AGS_VECTOR_TILE_SERVICE_Config;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.geoserver.agsrest.vectortile.VectorTileRestService;
import com.tormerel.functions.geoserver.agsrest.vectortile.VectorTileService;
import com.tormerel.functions.geoserver.agsrest.vectortile.VectorTileServiceConfig;
import com.tormerel.functions.geoserver.agsrest.vectortile.tasks.VectorTileServiceTask;
import com.tormerel.rest.api.webauthor.services.arcgis.service.dto.ArcGisServiceDto;
import com.tormerel.rest.api.webauthor.services.arcgis.service.dto.ArcGisServiceDtoAdapter;

import java.util.Optional;

public class GetVectortileServerServiceInfo extends AGetServiceInfoOperation {

    public GetVectortileServerServiceInfo(final String serverUrl, final Optional<Credentials> credentials) {
        super(serverUrl, credentials);
    }

    @Override
    public ArcGisServiceDto run() {
        final VectorTileServiceTask operation = createVectorTileOperation(getServerUrl(), getCredentials());

        // Must run before fromOpVectortileServer, which reads from the executed task.
        operation.execute();

        return ArcGisServiceDtoAdapter.fromOpVectortileServer(operation);
    }

    private static VectorTileServiceTask createVectorTileOperation(final String serverUrl, final Optional<Credentials> credentials) {
        // A new config per call holding the server URL. The credentials are attached on the next
        // wrapper, VectorTileServiceConfig, rather than here.
        final AGS_VECTOR_TILE_SERVICE_Config config = new AGS_VECTOR_TILE_SERVICE_Config();
        config.setServer(serverUrl);

        final VectorTileServiceConfig vectorTileConfig = new VectorTileServiceConfig(config, credentials);
        final VectorTileRestService vectorTileService = new VectorTileRestService(vectorTileConfig);
        // Each layer wraps the one built before it, so the task holds the whole chain.
        final VectorTileService vectorTileMapService = new VectorTileService(vectorTileService);

        return new VectorTileServiceTask(vectorTileMapService);
    }

}
