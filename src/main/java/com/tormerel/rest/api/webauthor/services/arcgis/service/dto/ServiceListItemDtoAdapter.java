/*
 * Converts one Service from a folder listing into a ServiceListItemDto, building its endpoint URL
 * from the base server URL plus the service's name and type.
 */
package com.tormerel.rest.api.webauthor.services.arcgis.service.dto;

import com.tormerel.rest.api.webauthor.services.arcgis.service.operation.GetInfosForAllServices;
import com.tormerel.schemas.ags_rest_services.Service;

import org.apache.commons.lang3.BooleanUtils;

public class ServiceListItemDtoAdapter {


    private ServiceListItemDtoAdapter() {

    }

    public static ServiceListItemDto createServiceDto(Service originalService, String baseServerUrl, boolean synSoeGatewayCapable) {
        ServiceListItemDto target = new ServiceListItemDto();
        target.setName(originalService.getName());
        // Every item is marked running; no status is read from the Service itself.
        target.setStatus(GetInfosForAllServices.RUNNING_STATUS);
        target.setType(originalService.getType());
        String endpointUrl = GetInfosForAllServices.createEndpointUrl(baseServerUrl, originalService.getName(), originalService.getType());
        target.setEndpointUrl(endpointUrl);
        // A false flag leaves the field null rather than false.
        if (BooleanUtils.isTrue(synSoeGatewayCapable)){
            target.setSynSoeGatewayCapable(synSoeGatewayCapable);
        }
        return target;
    }
}
