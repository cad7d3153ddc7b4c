/*
 * Runtime-bound version negotiator for WMTS layers. Each negotiation starts as a
 * PreNegotiatedService whose task supplier comes from UnavailableWmtsService. When a service
 * cannot be created, createService returns an UnavailableWmtsService holding the error, registered
 * directly on the negotiation. handleInitError reuses createService, so an initialisation error
 * produces the same registered unavailable service.
 */
package com.tormerel.functions.geoserver.wmts;

import com.tormerel.functions.geoserver.ogc.AbstractOgcServiceConnection;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.BindingMarker;
import com.tormerel.core.util.annotation.RuntimeMarker;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantBase;
import com.tormerel.functions.geoserver.ogc.AbstractOgcService;
import com.tormerel.functions.geoserver.ogc.AbstractVersionNegotiator;
import com.tormerel.functions.geoserver.ogc.NegotiatedService;
import com.tormerel.functions.geoserver.ogc.PreNegotiatedService;
import com.tormerel.functions.geoserver.wmts.unavailable.UnavailableWmtsService;

@RuntimeMarker
@BindingMarker
public class WmtsSourceFactoryImpl extends AbstractVersionNegotiator implements WmtsLayerSpec {

	@Override
	protected NegotiatedService createNegotiation(AbstractOgcService service) {
		// Wraps the service in a pre-negotiated state instead of starting a fresh negotiation.
		NegotiatedService prenegotiation = new PreNegotiatedService(service);
		// The task supplier must be set before the negotiation is returned, so its tasks come from
		// UnavailableWmtsService.createTask.
		prenegotiation.setTaskSupplier(UnavailableWmtsService::createTask);
		return prenegotiation;
	}

	@Override
	public UnavailableWmtsService createService(NegotiatedService cacheDescr, UncheckedException ex) {
		UnavailableWmtsService service = new UnavailableWmtsService(cacheDescr, ex);
		// Registers on the negotiation itself, so the unavailable service is tied to this
		// negotiation.
		cacheDescr.registerService(service);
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
