package com.tormerel.functions.geoserver.ogc;

import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantBase;

/**
 * The negotiated service from which a version specific service reads its meta information
 * (capabilities, host, configured service).
 */
public class ServiceMetaInfo<T extends ServiceVariantBase> extends NegotiatedService<T> {

    private static final long serialVersionUID = 1L;

    public ServiceMetaInfo(AbstractOgcService<T> service) {
        super(service);
    }
}
