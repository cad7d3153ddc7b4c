/*
 * Read-only view of a locally served endpoint, implemented by both the static and dynamic service
 * info results and used as the element type of a project's endpoint collection.
 */
package com.tormerel.rest.api.clientjs.resource.local;

import com.tormerel.rest.api.clientjs.dto.ERestServiceCategoryDto;
import com.tormerel.rest.api.clientjs.dto.ERestServiceOperationTypeDto;
import com.tormerel.rest.api.clientjs.dto.ERestServiceTypeDto;
import com.tormerel.rest.api.clientjs.resource.IRestResource;

import java.util.Optional;

public interface IRestResourceResultLocalServiceInfo extends IRestResource {

    String getEndpointUrl();


    String getContext();

    ERestServiceTypeDto getServiceType();

    ERestServiceOperationTypeDto getServiceOperationType();

    ERestServiceCategoryDto getServiceCategory();

    /**
     * The static variant always returns empty here, while the dynamic variant returns its remote
     * URL.
     */
    Optional<String> getEndpointUrlRemoteConfigured();
}
