package com.tormerel.functions.geoserver.wms;

import com.tormerel.functions.geoserver.ogc.AbstractOgcService;
import com.tormerel.functions.geoserver.ogc.ServiceNegotiator;

/**
 * Selects the WMS service variant that matches a service. Its implementations negotiate without
 * fixing the type arguments, so the negotiator is taken raw.
 */
@SuppressWarnings("rawtypes")
public interface WmsLayerContainer<S> extends ServiceNegotiator {

    /**
     * The connection of the WMS service in the version negotiated with its server.
     */
    default AbstractWmsService2<?, ?> resolve(AbstractWmsService service) {
        return (AbstractWmsService2<?, ?>) negotiate((AbstractOgcService) service);
    }

    /**
     * The connection of the WMS service, as {@link #resolve(AbstractWmsService)}.
     */
    default AbstractWmsService2<?, ?> negotiate(AbstractWmsService service) {
        return resolve(service);
    }

    /**
     * The connection of the WMS service, as {@link #resolve(AbstractWmsService)}.
     */
    default AbstractWmsService2<?, ?> createConnection(AbstractWmsService service) {
        return resolve(service);
    }

    /**
     * The connection of the WMS service, as {@link #resolve(AbstractWmsService)}.
     */
    default AbstractWmsService2<?, ?> findService(AbstractWmsService service) {
        return resolve(service);
    }

    /**
     * The service of a TOC entry for the WMS service: its connection in the negotiated version,
     * which is also its {@link WmsEntryService}.
     */
    @SuppressWarnings("unchecked")
    default S create(AbstractWmsService service) {
        return (S) resolve(service);
    }
}
