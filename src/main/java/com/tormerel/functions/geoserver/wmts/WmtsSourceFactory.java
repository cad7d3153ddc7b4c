/*
 * Config-bound version negotiator for WMTS layers. When a service cannot be created, createService
 * builds an UnavailableWmtsService carrying the error and registers it with the negotiation's
 * cached entry. handleInitError routes initialisation failures through the same path, so both
 * failure cases yield a registered unavailable service.
 */
package com.tormerel.functions.geoserver.wmts;

import com.tormerel.functions.geoserver.ogc.AbstractOgcServiceConnection;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.ConfigBinding;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantBase;
import com.tormerel.functions.geoserver.ogc.AbstractVersionNegotiator;
import com.tormerel.functions.geoserver.ogc.NegotiatedService;
import com.tormerel.functions.geoserver.wmts.unavailable.UnavailableWmtsService;

@ConfigBinding
public class WmtsSourceFactory extends AbstractVersionNegotiator implements WmtsLayerSpec {

	@Override
	public WmtsLayer createService(NegotiatedService sourceConn, UncheckedException error) {
		UnavailableWmtsService service = new UnavailableWmtsService(sourceConn, error);
		// Registration goes through the cached entry, unlike the runtime-bound variant, which
		// registers on the negotiation itself.
		sourceConn.getCachedEntry().register(service);
		return service;
	}

	/**
	 * The connection to use when no version could be negotiated, as {@link #createService}.
	 */
	@Override
	public AbstractOgcServiceConnection handleInitError(NegotiatedService negotiation, UncheckedException error) {
		return createService(negotiation, error);
	}
}
