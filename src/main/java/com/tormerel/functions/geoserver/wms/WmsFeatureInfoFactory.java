package com.tormerel.functions.geoserver.wms;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.ConfigBinding;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.ogc.AbstractOgcServiceConnection;
import com.tormerel.functions.geoserver.ogc.AbstractVersionNegotiator;
import com.tormerel.functions.geoserver.ogc.NegotiatedService;
import com.tormerel.functions.geoserver.wms.config.WMSConfigElement;
import com.tormerel.functions.geoserver.wms.element.WmsElementLayer;

/**
 * Creates WMS service connections for negotiated services.
 */
@ConfigBinding
public class WmsFeatureInfoFactory<C extends WMSConfigElement, L extends WMSConfigElement> extends AbstractVersionNegotiator implements WmsLayerContainer {

	/** Creates a new instance of the specified service and registers it at the cached entry of the negotiation. */
	public AbstractWmsService2<?, ?> createFeatureInfoRequest(final NegotiatedService<ServiceVariants.ServiceVariantBase.BaseVariantB> negotiation, final UncheckedException disconnectException) {
		// The request is registered with the cached entry of the negotiation, not with the
		// negotiation itself.
		final WmsElementLayer request = new WmsElementLayer(negotiation, disconnectException);
		// Registration comes before the return, so the entry already knows the request when a
		// caller first sees it.
		negotiation.getCachedEntry().register(request);
		return request;
	}

	@Override
	public AbstractOgcServiceConnection create(final NegotiatedService negotiation, final UncheckedException disconnectException) {
		// The raw negotiation is passed on unchecked; a negotiation of a non-WMS variant is not
		// rejected here.
		return createFeatureInfoRequest(negotiation, disconnectException);
	}

	/**
	 * The connection to use when no version could be negotiated, as {@link #create}.
	 */
	@Override
	public AbstractOgcServiceConnection handleInitError(NegotiatedService negotiation, UncheckedException error) {
		return create(negotiation, error);
	}
}
