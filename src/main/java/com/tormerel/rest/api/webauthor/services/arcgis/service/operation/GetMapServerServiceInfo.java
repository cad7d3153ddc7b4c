/*
 * Builds a DTO for a map service from two requests made in order, both reusing one MapServiceRest
 * created from the URL and credentials. MapServiceInfo supplies the service-level fields through
 * the adapter. DynamicLayersLoader then supplies the layers and tables, which are written into
 * that same DTO.
 */
package com.tormerel.rest.api.webauthor.services.arcgis.service.operation;

import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.requests.DynamicLayersLoader;
import com.tormerel.functions.geoserver.agsrest.map.requests.MapServiceInfo;
import com.tormerel.rest.api.webauthor.services.arcgis.service.dto.ArcGisServiceDto;
import com.tormerel.rest.api.webauthor.services.arcgis.service.dto.ArcGisServiceDtoAdapter;

import java.util.Optional;

public class GetMapServerServiceInfo extends AGetServiceInfoOperation {

    public GetMapServerServiceInfo(final String serverUrl, final Optional<Credentials> credentials) {
        super(serverUrl, credentials);
    }

    @Override
    public ArcGisServiceDto run() {
        final MapServiceRest mapService = GetInfosForAllServices.createMapServiceRest(getServerUrl(), getCredentials());
        final ArcGisServiceDto dto = createServiceDto(mapService);

        // Must follow createServiceDto, since it fills the DTO that call returns.
        fillLayersAndTables(mapService, dto);

        return dto;
    }

    private static ArcGisServiceDto createServiceDto(final MapServiceRest mapService) {
        final MapServiceInfo serviceInfo = new MapServiceInfo(mapService);
        // execute is called before the adapter reads the info object.
        serviceInfo.execute();

        return ArcGisServiceDtoAdapter.fromOpMapServer(serviceInfo);
    }

    private static void fillLayersAndTables(final MapServiceRest mapService, final ArcGisServiceDto dto) {
        // Created with null as its second argument. execute runs before the adapter reads its
        // layers and tables.
        final DynamicLayersLoader loader = new DynamicLayersLoader(mapService, null);
        loader.execute();

        ArcGisServiceDtoAdapter.fillLayersAndTablesFromOpMapServer(dto, loader);
    }
}
