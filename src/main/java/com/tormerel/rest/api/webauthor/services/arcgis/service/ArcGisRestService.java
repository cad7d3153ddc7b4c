/*
 * Runs the ArcGIS lookup operations behind the resource. Each method builds an operation with
 * credentials from CredentialsFactory and a timeout counted in seconds, runs it, and unwraps the
 * ServiceCheckResultWithDto it returns. A captured exception is rethrown as UncheckedException;
 * otherwise the DTO is returned.
 */
package com.tormerel.rest.api.webauthor.services.arcgis.service;

import com.tormerel.core.security.credentials.Password;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl.CredentialsFactory;
import com.tormerel.rest.api.webauthor.services.ServiceCheckResultWithDto;
import com.tormerel.rest.api.webauthor.services.arcgis.service.dto.ArcGisServiceDto;
import com.tormerel.rest.api.webauthor.services.arcgis.service.dto.ServiceListDto;
import com.tormerel.rest.api.webauthor.services.arcgis.service.operation.GetInfosForAllServices;
import com.tormerel.rest.api.webauthor.services.arcgis.service.operation.GetInfosForSingleService;

import java.util.concurrent.TimeUnit;

public class ArcGisRestService implements IArcGisRestService
{
    @Override
    public ServiceListDto getAllByHost(String hostUrl, String username, Password password, boolean evaluateIsSynSoeGatewayCapable, Integer timeoutSec)
    {
        // evalTimeout turns a missing timeout into 0 before it is paired with TimeUnit.SECONDS.
        ServiceCheckResultWithDto<ServiceListDto>
                dto = new GetInfosForAllServices(
                hostUrl,
                CredentialsFactory.create(username, password),
                evaluateIsSynSoeGatewayCapable,
                evalTimeout(timeoutSec),
                TimeUnit.SECONDS)
                .run();

        // Operations report failures inside the result instead of throwing. Rethrowing them
        // wrapped as UncheckedException lets the resource map them to an ArcGIS error response,
        // and no DTO is returned in that case.
        if(dto.getException().isPresent()) {
            throw new UncheckedException("ExecutionException", dto.getException().get(), null);
        }
        return dto.getDto();
    }

    @Override
    public ArcGisServiceDto getSingleService(String serviceUrl, String username, Password password, Integer timeoutSec)
    {
        ServiceCheckResultWithDto<ArcGisServiceDto>
                dto = new GetInfosForSingleService(
                serviceUrl,
                CredentialsFactory.create(username, password),
                evalTimeout(timeoutSec),
                TimeUnit.SECONDS)
                .run();

        // Same unwrapping as in getAllByHost: a present exception wins over any DTO in the result.
        if(dto.getException().isPresent()) {
            throw new UncheckedException("ExecutionException", dto.getException().get(), null);
        }
        return dto.getDto();
    }

    @Override
    public boolean reloadService(String serviceUrl)
    {
        return false;
    }

    /**
     * Maps a null timeout to 0 and passes any other value through unchanged, e.g. null gives 0 and
     * 90 gives 90; negative values are not rejected here.
     */
    public static int evalTimeout(Integer timeoutS)
    {
        return timeoutS == null ? 0 : timeoutS;
    }
}
