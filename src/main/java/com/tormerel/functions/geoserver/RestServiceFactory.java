/*
 * Builds a network service from a service config, and on failure disables that config with a log
 * of its server and service attributes. The caller gets either the new service or an exception.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.comm.util.LogBuffer;
import com.tormerel.core.config.ConfigParameterException;
import com.tormerel.core.config.project.AGS_REST_NETWORKSERVICE_Config;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.agsrest.routing.RestNetworkService;

/**
 * convenience class. translates AGS REST services configs and creates them
 */
public class RestServiceFactory {

    private RestServiceFactory() {

    }

    public static RestNetworkService createRestService(final Service serviceConfig) {

        try {
            // A config of another type throws ClassCastException here, which the catch below
            // handles like any other runtime failure.
            final AGS_REST_NETWORKSERVICE_Config restNetworkServiceConfig = (AGS_REST_NETWORKSERVICE_Config) serviceConfig;

            final RestNetworkService restNetworkService = new RestNetworkService(restNetworkServiceConfig);

            return restNetworkService;
        } catch (final RuntimeException exc) {
            // A null config skips disabling, and the original exception is rethrown.
            if (serviceConfig != null) {
                final LogBuffer logBuffer = new LogBuffer("Invalid service configuration");

                logBuffer.append("server", serviceConfig.getAttributeString("server"));
                logBuffer.append("service", serviceConfig.getAttributeString("service"));

                ConfigParameterException disableServiceException = serviceConfig.disable(logBuffer.toString(), exc, LOG_ERROR_CODE.INVALID_SERVICE_CONFIGURATION);

                // An UncheckedException is rethrown as it is after disabling; any other runtime
                // exception is replaced by the ConfigParameterException that disable returned.
                if (!(exc instanceof UncheckedException)) {
                    throw disableServiceException;
                }
            }

            throw exc;
        }

    }
}
