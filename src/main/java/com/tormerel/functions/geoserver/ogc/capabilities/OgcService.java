package com.tormerel.functions.geoserver.ogc.capabilities;

import com.tormerel.functions.geoserver.ogc.ServiceType;
import com.tormerel.util.version.VersionNumberMisc;

/**
 * One protocol version of an OGC service type (e.g. WMS 1.3.0) and the service class that reads
 * its capabilities.
 *
 * @param <T>
 *            the enum of the versions of the service type
 */
public interface OgcService<T> {

    Class<?> getRequestClass();

    VersionNumberMisc getVersion();

    ServiceType getServiceConfig();

    /**
     * The version number, as {@link #getVersion()}.
     */
    default VersionNumberMisc getNumber() {
        return getVersion();
    }
}
