/*
 * Runs a WMTS availability check by configuring a CheckService operation with the caller's
 * headers, credentials and timeout and executing it synchronously. The work is wrapped in a
 * TimedAction logged to the controller log, which try-with-resources closes whether the check
 * returns or throws.
 */
package com.tormerel.rest.api.webauthor.services.ogc.wmts.service;

import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.rest.api.webauthor.services.IServiceCheckResult;
import com.tormerel.rest.api.webauthor.services.ogc.wmts.service.operation.CheckService;

import java.util.concurrent.TimeUnit;

public class WmtsRestService implements IWmtsRestService {

    @Override
    public IServiceCheckResult checkService(String serviceUrl, String userAgentHeader,
                                            String refererHeader, PasswordCredentials credentials,
                                            long timeoutSec) {
        // The message embeds the service url so timing log entries for different services can be
        // told apart.
        try (TimedAction action = new TimedAction(
                String.format("Checking WMTS service %s...", serviceUrl), Logs.CONTROLLER)) {
            return new CheckService(serviceUrl)
                    .userAgentHeader(userAgentHeader)
                    .refererHeader(refererHeader)
                    .credentials(credentials)
                    .timeout(timeoutSec, TimeUnit.SECONDS)
                    .run();
        }
    }

}
