/*
 * Negotiates WFS versions through the inherited negotiator and supplies the connection used when
 * negotiation fails. That connection is an UnsupportedWfsService carrying the failure cause,
 * recorded in the negotiated service's cached entry before it is returned. Both failure hooks lead
 * to createWfsCapabilities.
 */
package com.tormerel.functions.geoserver.wfs;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.ConfigBinding;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.ogc.AbstractOgcServiceConnection;
import com.tormerel.functions.geoserver.ogc.AbstractVersionNegotiator;
import com.tormerel.functions.geoserver.ogc.NegotiatedService;
import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;
import com.tormerel.functions.geoserver.wfs.stub.UnsupportedWfsService;

@ConfigBinding
public class WfsServiceFactory extends AbstractVersionNegotiator implements WfsService {

    public WfsCapabilitiesParser<WFSConfigElement> createWfsCapabilities(
            final NegotiatedService<ServiceVariants.ServiceVariantBase.Variant> service,
            final UncheckedException cause) {
        UnsupportedWfsService s = new UnsupportedWfsService(service, cause);
        // Setting the cached entry records the failed connection on the negotiated service, so the
        // entry holds the same object that is returned.
        service.getCachedEntry().set(s);
        return s;
    }

    @Override
    public AbstractOgcServiceConnection createFailedConnection(final NegotiatedService service, final UncheckedException fatal) {
        // The raw negotiated service is passed on unchecked, so it must be of the WFS variant
        // type.
        return createWfsCapabilities(service, fatal);
    }

    /**
     * The connection to use when no version could be negotiated, as {@link #createFailedConnection}.
     */
    @Override
    public AbstractOgcServiceConnection handleInitError(NegotiatedService negotiation, UncheckedException error) {
        // Initialization errors follow the same path as any other failed negotiation.
        return createFailedConnection(negotiation, error);
    }
}
