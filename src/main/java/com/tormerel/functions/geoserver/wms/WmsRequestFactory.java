package com.tormerel.functions.geoserver.wms;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.BindingMarker;
import com.tormerel.core.util.annotation.RuntimeMarker;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.ogc.AbstractOgcService;
import com.tormerel.functions.geoserver.ogc.AbstractOgcServiceConnection;
import com.tormerel.functions.geoserver.ogc.AbstractVersionNegotiator;
import com.tormerel.functions.geoserver.ogc.NegotiatedService;
import com.tormerel.functions.geoserver.ogc.PreNegotiatedService;
import com.tormerel.functions.geoserver.wms.element.WmsElementLayer;

/**
 * Creates negotiated WMS service connections.
 */
@RuntimeMarker
@BindingMarker
public class WmsRequestFactory extends AbstractVersionNegotiator implements WmsLayerContainer {

	@Override
	protected NegotiatedService createNegotiation(final AbstractOgcService serviceToNegotiate) {
		// Each negotiation is created already negotiated, and its tasks come from the
		// WmsElementLayer factory method.
		final NegotiatedService negotiation = new PreNegotiatedService<>(serviceToNegotiate);
		negotiation.setTaskSupplier(WmsElementLayer::createTask);
		return negotiation;
	}

	/** Creates a new instance of the specified service and registers it at the negotiation. */
	public WmsElementLayer createRequest(final NegotiatedService<ServiceVariants.ServiceVariantBase.BaseVariantB> negotiation, final UncheckedException disconnectException) {
		// Unlike WmsFeatureInfoFactory, the request is registered with the negotiation directly
		// rather than with its cached entry.
		final WmsElementLayer request = new WmsElementLayer(negotiation, disconnectException);
		negotiation.register(request);
		return request;
	}

	@Override
	public AbstractOgcServiceConnection create(final NegotiatedService negotiation, final UncheckedException disconnectException) {
		return createRequest(negotiation, disconnectException);
	}

	/**
	 * The negotiated connection itself (an {@link AbstractWmsService2}, which GeoServerStubFacade
	 * hands out), not the TOC entry view of the default.
	 */
	@Override
	public Object create(final AbstractWmsService service) {
		return resolve(service);
	}

	/**
	 * The connection to use when no version could be negotiated, as {@link #create}.
	 */
	@Override
	public AbstractOgcServiceConnection handleInitError(NegotiatedService negotiation, UncheckedException error) {
		return create(negotiation, error);
	}
}
