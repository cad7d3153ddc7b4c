package com.tormerel.functions.geoserver.agsrest.portal;

import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.agsrest.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenHolder;
import java.util.List;
import java.util.Optional;

/**
 * PortalCache.
 */
public interface PortalCache extends TokenHolder<PortalCache> {

    List<ServiceDescriptor> filterHosted(List<ServiceDescriptor> list);
    String getName();
    Optional<?> getPublisherCredentials();
    Optional<?> find(Class<?> classValue);
    String getServiceUrl();
    Object getConnectionSettings();
    String getUrl();
    String getPortalUrl();
}
