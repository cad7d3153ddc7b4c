package com.tormerel.functions.geoserver;

import com.tormerel.core.holder.ReferenceProvider;
import com.tormerel.core.security.credentials.CredentialsProvider;
import com.tormerel.core.util.Identifiable;
import com.tormerel.functions.geoserver.agsrest.host.HostReference;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import java.io.Serializable;

/**
 * Serializable reference to a service, carrying its host, name and credentials, that can resolve
 * the GisService.
 */
public interface ServiceHandle<T extends ServiceMarker> extends CredentialsProvider, ReferenceProvider<GisService<T>>, Identifiable, HostReference, Serializable {

    @Override
    String getHostUrl();

    String getServiceName();
}
