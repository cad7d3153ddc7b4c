package com.tormerel.functions.geoserver;

import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.holder.ReferenceProvider;
import com.tormerel.core.security.credentials.CredentialsProvider;
import com.tormerel.core.util.Identifiable;
import com.tormerel.functions.geoserver.agsrest.host.HostReference;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;
import com.tormerel.functions.geoserver.agsrest.portal.SystemUrlProvider;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import java.io.Serializable;
import java.util.Optional;

/**
 * Serializable reference to a service, carrying its host, name and credentials, that can resolve
 * the GisService.
 */
public interface ServiceHandle<T extends ServiceMarker> extends CredentialsProvider, ReferenceProvider<GisService<T>>, Identifiable, HostReference, Serializable {

    @Override
    String getHostUrl();

    String getServiceName();

    /**
     * The name of the service, as {@link #getServiceName()}.
     */
    default String getName() {
        return getServiceName();
    }

    /**
     * The base URL that links of the service are resolved against: the host URL.
     */
    default String getBaseUrl() {
        return getHostUrl();
    }

    /**
     * The REST host of the service, if it can be resolved.
     */
    default Optional<RestHost> optRestHost() {
        return findHost();
    }

    /**
     * The system URL provider of the service: its REST host, if it can be resolved.
     */
    default Optional<SystemUrlProvider> optSystemUrlProvider() {
        return optRestHost().map(host -> (SystemUrlProvider) host);
    }

    /**
     * The URL of the service, as {@link #getBaseUrl()}.
     */
    default String getUrl() {
        return getBaseUrl();
    }

    /**
     * The URL of the service, as {@link #getUrl()}.
     */
    default String getServiceUrl() {
        return getUrl();
    }

    /**
     * The reference to the loaded service, as {@link #getReference()}.
     */
    default ResourceReference<GisService<T>> getServiceReference() {
        return getReference();
    }

    /**
     * The id of the service, as {@link #getIdentifier()}.
     */
    default String getServiceId() {
        return getIdentifier();
    }

    /**
     * The unique id of the service, as {@link #getIdentifier()}.
     */
    default String getServiceUid() {
        return getIdentifier();
    }

    /**
     * The reference to the loaded service, as {@link #getReference()}.
     */
    default ResourceReference<GisService<T>> getResourceReference() {
        return getReference();
    }
}
