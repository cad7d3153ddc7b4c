/*
 * Supplies the WFS side of version negotiation and the connection to fall back on.
 * createNegotiation wraps the connection in a PreNegotiatedService whose task supplier is
 * UnsupportedWfsService::createTask. createService and handleInitError both go through
 * createUnsupported. That method builds an UnsupportedWfsService from the negotiation and the
 * exception, records it as the negotiation's resolved service, and returns it. Every connection
 * this class returns is therefore an UnsupportedWfsService.
 */
package com.tormerel.functions.geoserver.wfs;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.RuntimeMarker;
import com.tormerel.core.util.annotation.BindingMarker;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.ogc.AbstractOgcService;
import com.tormerel.functions.geoserver.ogc.AbstractOgcServiceConnection;
import com.tormerel.functions.geoserver.ogc.AbstractVersionNegotiator;
import com.tormerel.functions.geoserver.ogc.NegotiatedService;
import com.tormerel.functions.geoserver.ogc.PreNegotiatedService;
import com.tormerel.functions.geoserver.wfs.stub.UnsupportedWfsService;

@RuntimeMarker
@BindingMarker
public class WfsServiceFactory2 extends AbstractVersionNegotiator implements WfsService {

    @Override
    protected NegotiatedService createNegotiation(AbstractOgcService connection) {
        NegotiatedService negotiation = new PreNegotiatedService<>(connection);
        // A method reference is handed over, not a task, so when or whether a task is built is up
        // to the negotiation.
        negotiation.setTaskSupplier(UnsupportedWfsService::createTask);
        return negotiation;
    }

    public UnsupportedWfsService createUnsupported(NegotiatedService<ServiceVariants.ServiceVariantBase.Variant> negotiation, UncheckedException ex) {
        UnsupportedWfsService unsupportedWfsService = new UnsupportedWfsService(negotiation, ex);
        // The service is stored on the negotiation before it is returned, so the negotiation and
        // the caller hold the same instance.
        negotiation.setResolvedService(unsupportedWfsService);
        return unsupportedWfsService;
    }

    @Override
    public AbstractOgcServiceConnection createService(NegotiatedService negotiation, UncheckedException ex) {
        return createUnsupported(negotiation, ex);
    }

    /**
     * The connection to use when no version could be negotiated, as {@link #createService}.
     */
    @Override
    public AbstractOgcServiceConnection handleInitError(NegotiatedService negotiation, UncheckedException error) {
        return createService(negotiation, error);
    }
}
