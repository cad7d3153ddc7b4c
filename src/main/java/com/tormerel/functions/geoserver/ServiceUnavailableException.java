/*
 * Signals that a required service is unavailable: the message combines the service's connection
 * status and the stated requirement, and the error code comes from the service.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.core.util.UncheckedException;

public class ServiceUnavailableException extends UncheckedException {
    private static final long serialVersionUID = -702847974142987116L;

    public ServiceUnavailableException(final GisService<?> service, final String requirement) {
        super("service is not available (" + service.getConnectionStatus() + "), but is required to be: " + requirement,
                service.getErrorCode(), null);
    }
}
