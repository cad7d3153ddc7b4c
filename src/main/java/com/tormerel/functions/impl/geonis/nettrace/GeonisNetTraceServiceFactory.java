/*
 * Turns a generic service config into a GEONIS net trace descriptor, refusing any other config
 * type.
 */
package com.tormerel.functions.impl.geonis.nettrace;

import com.tormerel.core.config.project.REST_GEONIS_NETTRACE_SERVICE_Config;
import com.tormerel.core.config.project.Service;
import com.tormerel.functions.geoserver.agsrest.RestServiceDescriptor;

public class GeonisNetTraceServiceFactory {

    private GeonisNetTraceServiceFactory() {
        // hidden constructor
    }

    public static RestServiceDescriptor create(Service service) {

        // Any other config type is rejected with an IllegalArgumentException that includes the
        // config's toString.
        if (!(service instanceof REST_GEONIS_NETTRACE_SERVICE_Config)) {
            throw new IllegalArgumentException("Wrong type of service configuration: '"
                    + service.toString() + "'. Expected 'REST_GEONIS_NETTRACE_SERVICE_Config'");
        }

        return new GeonisNetTraceService((REST_GEONIS_NETTRACE_SERVICE_Config) service);
    }
}
