/*
 * Contract the resource uses to list all ArcGIS services on a host or to describe one service,
 * extending IRestServiceWithSession. ArcGisRestService reports failures from both lookups as
 * UncheckedException.
 */
package com.tormerel.rest.api.webauthor.services.arcgis.service;

import com.tormerel.core.security.credentials.Password;
import com.tormerel.rest.api.webauthor.services.arcgis.service.dto.ArcGisServiceDto;
import com.tormerel.rest.api.webauthor.services.arcgis.service.dto.ServiceListDto;
import com.tormerel.rest.session.IRestServiceWithSession;

public interface IArcGisRestService extends IRestServiceWithSession
{
    ServiceListDto getAllByHost(String hostUrl, String username, Password password, boolean evaluateIsSynSoeGatewayCapable, Integer timeoutSec);

    ArcGisServiceDto getSingleService(String serviceUrl, String username, Password password, Integer timeoutSec);

    boolean reloadService(String serviceUrl);

}
