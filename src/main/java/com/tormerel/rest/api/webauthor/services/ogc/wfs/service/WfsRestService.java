/*
 * Runs the WFS availability check. It configures a CheckService operation with the user agent,
 * referer, credentials and a timeout in seconds, then runs it inside a timed action logged to the
 * controller log.
 */
package com.tormerel.rest.api.webauthor.services.ogc.wfs.service;

import com.tormerel.core.config.project.Url_Encoding_List;
import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.rest.api.webauthor.services.IServiceCheckResult;
import com.tormerel.rest.api.webauthor.services.ogc.wfs.service.operation.CheckService;

import java.util.concurrent.TimeUnit;

/**
 * REST service used to execute WFS operations.
 * 
 */
public class WfsRestService implements IWfsRestService {

    @Override
    public IServiceCheckResult checkService(String url, Url_Encoding_List encoding, String userAgent, String referer, PasswordCredentials credentials, long timoutSeconds) {
        // try-with-resources ends the timed action whether run returns a result or throws, and any
        // exception propagates to the caller.
        try (TimedAction timedAction = new TimedAction(String.format("Checking WFS service %s...", url), Logs.CONTROLLER)) {
            return new CheckService(url)
                    .userAgentHeader(userAgent)
                    .refererHeader(referer)
                    .credentials(credentials)
                    .timeout(timoutSeconds, TimeUnit.SECONDS)
                    .run();
        }
    }

}
