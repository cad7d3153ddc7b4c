package com.tormerel.functions.geoserver.wfs;

import com.tormerel.functions.geoserver.ogc.ServiceNegotiator;
import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

/**
 * Binds the negotiator to WFS services and to parsers of WFSConfigElement. Its implementations
 * negotiate without fixing the type arguments, so the negotiator is taken raw.
 */
@SuppressWarnings("rawtypes")
public interface WfsService extends ServiceNegotiator {

    /**
     * The capabilities parser of the WFS service in the version negotiated with its server.
     */
    @SuppressWarnings("unchecked")
    default WfsCapabilitiesParser<WFSConfigElement> create(AbstractWfsService service) {
        return (WfsCapabilitiesParser<WFSConfigElement>) negotiate(service);
    }

    /**
     * The capabilities of the configured WFS service, as {@link #create(AbstractWfsService)}.
     */
    default WfsCapabilitiesParser<WFSConfigElement> getCapabilities(WfsServiceFromConfig service) {
        return create(service);
    }

    /**
     * The capabilities of the WFS service named by the user, as {@link #create(AbstractWfsService)}.
     */
    default WfsCapabilitiesParser<WFSConfigElement> lookup(WfsServiceByName service) {
        return create(service);
    }
}
