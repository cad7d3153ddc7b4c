package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.functions.geoserver.feature.rest.RestServiceMarker;

/**
 * Descriptor of an ArcGIS REST service that the service key is built from: server type and the
 * path of the service below "rest/services".
 */
public interface RestServiceDescriptor<T extends com.tormerel.functions.geoserver.feature.ServiceMarker> extends ServiceDescriptor<T> {

    /**
     * The path of the service below the REST services endpoint; the descriptors keep it as their
     * SOE version entry.
     */
    default String getServicePath() {
        return getSoeVersion();
    }

    /**
     * The key of the service, built from its host and path.
     */
    String getServiceKey();

    /**
     * The qualified name of the service: its identifier, its variant and its host.
     */
    String getQualifiedName();

    /**
     * The identifier of the service, as {@link #getServicePath()} unless a service keeps its own.
     */
    default String getServiceIdentifier() {
        return getServicePath();
    }

    /**
     * The URLs the service answers on: its host URL.
     */
    default String[] getUrls() {
        return new String[] {getHostUrl()};
    }
}
