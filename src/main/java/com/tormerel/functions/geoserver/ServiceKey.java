package com.tormerel.functions.geoserver;

import com.tormerel.core.holder.ResourceReferenceImpl;
import com.tormerel.functions.geoserver.agsrest.ServiceRequest;
import com.tormerel.functions.geoserver.agsrest.service2.UrlBuilder;

/**
 * The resource key is the service URL, built by UrlBuilder from the request.
 */
public class ServiceKey extends ResourceReferenceImpl<GisService> {
    private static final long serialVersionUID = 1216545354;

    private static final java.util.concurrent.ConcurrentMap<String, Object> LOCKS = new java.util.concurrent.ConcurrentHashMap<>();

    public ServiceKey(final Object serviceUrl) {
        super(serviceUrl, GisService.class);
    }

    public static ServiceKey fromServiceRequest(final ServiceRequest request) {
        final String url = new UrlBuilder()
                .fromService(request)
                .build();
        return new ServiceKey(url);
    }

    /**
     * The service held under the key; null when none is held.
     */
    public GisService getService() {
        return getResource();
    }

    /**
     * Holds the service under the key, as {@link #load(IdentifiableResource)}.
     */
    public void setService(final GisService service) {
        load(service);
    }

    /**
     * The lock of the key: one object per service URL, so that all keys of one URL synchronize on
     * the same lock.
     */
    public Object getLock() {
        return LOCKS.computeIfAbsent(String.valueOf(getKey()), k -> new Object());
    }
}
