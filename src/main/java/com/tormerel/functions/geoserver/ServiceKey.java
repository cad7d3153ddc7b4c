package com.tormerel.functions.geoserver;

import com.tormerel.core.holder.ResourceReferenceImpl;
import com.tormerel.functions.geoserver.agsrest.ServiceRequest;
import com.tormerel.functions.geoserver.agsrest.service2.UrlBuilder;

/**
 * The resource key is the service URL, built by UrlBuilder from the request.
 */
public class ServiceKey extends ResourceReferenceImpl<GisService> {
    private static final long serialVersionUID = 1216545354;

    public ServiceKey(final Object serviceUrl) {
        super(serviceUrl, GisService.class);
    }

    public static ServiceKey fromServiceRequest(final ServiceRequest request) {
        final String url = new UrlBuilder()
                .fromService(request)
                .build();
        return new ServiceKey(url);
    }
}
