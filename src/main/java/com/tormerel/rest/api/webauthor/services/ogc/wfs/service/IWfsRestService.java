package com.tormerel.rest.api.webauthor.services.ogc.wfs.service;

import com.tormerel.core.config.project.Url_Encoding_List;
import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.rest.api.IRestService;
import com.tormerel.rest.api.webauthor.services.IServiceCheckResult;

/**
 * Interface for the WfsRestService.
 *
 */
public interface IWfsRestService extends IRestService {

    /**
     * Invokes the {@linkplain CheckService} action.
     *
     * @param serviceUrl
     *            the WFS capabilities URL
     * @param encodingParameters
     *            mapped URL parameter encoding identifier
     * @param userAgentHeader
     *            the optional user agent header to be used on operations
     * @param refererHeader
     *            the optional referer header to be used on operations
     * @param credentials
     *            the credentials to be used for authentication on operations
     * @param timeoutSeconds
     *            the connection timeout, as seconds
     * @return the {@linkplain IServiceCheckResult} to be interpreted.
     */
    public IServiceCheckResult checkService(String serviceUrl, Url_Encoding_List encodingParameters, String userAgentHeader, String refererHeader, PasswordCredentials credentials,
            long timeoutSeconds);

}
