package com.tormerel.functions.geoserver.wmts;

import com.tormerel.functions.geoserver.ogc.ServiceNegotiator;

/**
 * Negotiator type for WMTS layers. Its implementations negotiate without fixing the type
 * arguments, so the negotiator is taken raw.
 */
@SuppressWarnings("rawtypes")
public interface WmtsLayerSpec extends ServiceNegotiator {

    /**
     * The WMTS layer of the configured WMTS service, in the version negotiated with its server.
     */
    default WmtsLayer createLayer(AbstractWmtsLayer service) {
        return (WmtsLayer) negotiate(service);
    }

    /**
     * The WMTS layer of the service, as {@link #createLayer(AbstractWmtsLayer)}.
     */
    default WmtsLayer create(AbstractWmtsLayer service) {
        return createLayer(service);
    }

    /**
     * The WMTS layer of the service, as {@link #createLayer(AbstractWmtsLayer)}.
     */
    default WmtsLayer createConnection(AbstractWmtsLayer service) {
        return createLayer(service);
    }

    /**
     * The WMTS layer that gives the legend of the service, as {@link #createLayer(AbstractWmtsLayer)}.
     */
    default WmtsLayer createWmsLegend(AbstractWmtsLayer service) {
        return createLayer(service);
    }
}
