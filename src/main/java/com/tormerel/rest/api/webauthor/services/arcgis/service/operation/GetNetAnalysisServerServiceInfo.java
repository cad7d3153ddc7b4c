/*
 * Produces a minimal DTO for a network analysis service. It builds a config from the URL and wraps
 * it through service, endpoint and analysis layers into a NetworkServiceTask. It then executes
 * that task and copies only the service description into a new DTO. Only the URL is passed into
 * the config.
 */
package com.tormerel.rest.api.webauthor.services.arcgis.service.operation;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.core.config.project.AGS_REST_NETWORKSERVICE_Config;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.geoserver.agsrest.routing.NetworkAnalysisService;
import com.tormerel.functions.geoserver.agsrest.routing.RestNetworkEndpoint;
import com.tormerel.functions.geoserver.agsrest.routing.RestNetworkService;
import com.tormerel.functions.geoserver.agsrest.routing.tasks.NetworkServiceTask;
import com.tormerel.rest.api.webauthor.services.arcgis.service.dto.ArcGisServiceDto;

import java.util.Optional;

public class GetNetAnalysisServerServiceInfo extends AGetServiceInfoOperation {

    public GetNetAnalysisServerServiceInfo(final String serverUrl, final Optional<Credentials> credentials) {
        super(serverUrl, credentials);
    }

    @Override
    public ArcGisServiceDto run() {
        final NetworkServiceTask operation = createNetworkAnalysisOperation(getServerUrl());

        // execute runs before getServiceDescription, which reads what the task fetched.
        operation.execute();

        final ArcGisServiceDto dto = new ArcGisServiceDto();
        // The type is set directly from the NA_SERVER value rather than read from the response.
        // Every field other than type and description keeps the DTO's default.
        dto.setType(Enum_Server.NA_SERVER.value());
        final String serviceDescription = operation.getServiceDescription();

        dto.setServiceDescription(serviceDescription);

        return dto;
    }

    private static NetworkServiceTask createNetworkAnalysisOperation(final String serverUrl) {
        // A fresh config is created per call and holds only the server URL. Each wrapper below
        // takes the previous object, so the chain is built innermost first.
        final AGS_REST_NETWORKSERVICE_Config config = new AGS_REST_NETWORKSERVICE_Config();
        config.setServer(serverUrl);

        final RestNetworkService service = new RestNetworkService(config);
        final RestNetworkEndpoint endpoint = new RestNetworkEndpoint(service);
        final NetworkAnalysisService networkService = new NetworkAnalysisService(endpoint);

        return new NetworkServiceTask(networkService);
    }

}
