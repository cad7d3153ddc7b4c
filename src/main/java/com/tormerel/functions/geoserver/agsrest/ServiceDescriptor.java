package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.core.config.project.Service;

/**
 * Descriptor of a service on an ArcGIS server: besides the common service data, the type of the
 * server (MapServer, FeatureServer, ...) and the service path on it.
 */
public interface ServiceDescriptor<T extends com.tormerel.functions.geoserver.feature.ServiceMarker> extends com.tormerel.functions.geoserver.ServiceDescriptor<T> {

    Enum_Server getServerType();

    String getSoeVersion();

    /**
     * The configured service this descriptor was made from (the one a retry starts again from).
     */
    default Service getUsed() {
        return prepareRetry();
    }

    /**
     * The configuration node of the service, as {@link #prepareRetry()}.
     */
    default Service getConfigNode() {
        return prepareRetry();
    }

    /**
     * The host the service runs on.
     *
     * @throws IllegalStateException when no host is known for the service's host URL
     */
    default com.tormerel.functions.geoserver.agsrest.host.RestHost getHost() {
        return findHost().orElseThrow(() -> new IllegalStateException("no host known for the service " + getHostUrl()));
    }
}
