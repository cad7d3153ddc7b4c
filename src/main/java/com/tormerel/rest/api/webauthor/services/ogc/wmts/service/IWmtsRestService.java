package com.tormerel.rest.api.webauthor.services.ogc.wmts.service;

import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.rest.api.IRestService;
import com.tormerel.rest.api.webauthor.services.IServiceCheckResult;

/**
 * WMTS REST service
 *
 */
public interface IWmtsRestService extends IRestService {

    /**
     * Checks availability of a WMTS service
     *
     * @param serviceUrl url to the service
     * @param userAgentHeader custom user agent header
     * @param refererHeader custom referer header
     * @param credentials credentials (username, password) to connect the service or null if it is
     * open
     * @param timeoutSec timeout in seconds. when 0 (or less) then the default timeout is used.
     * @return result (either successful or failed with a detailed error)
     */
    IServiceCheckResult checkService(String serviceUrl, String userAgentHeader,
                                     String refererHeader, PasswordCredentials credentials,
                                     long timeoutSec);

}
