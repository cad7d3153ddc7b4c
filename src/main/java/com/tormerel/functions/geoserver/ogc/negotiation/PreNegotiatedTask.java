package com.tormerel.functions.geoserver.ogc.negotiation;

import com.tormerel.functions.geoserver.ogc.AbstractOgcServiceConnection;
import com.tormerel.functions.geoserver.ogc.NegotiatedService;

/**
 * The negotiation task of a service whose connection is set up from its configuration only (see
 * PreNegotiatedService): the server is not asked, the connection set from outside is taken as the
 * negotiated one.
 */
public class PreNegotiatedTask implements Negotiator {

	private NegotiatedService<?> service;

	@Override
	public void attach(final NegotiatedService<?> ogcService) {
		this.service = ogcService;
	}

	/**
	 * Completes the negotiation with the connection the service holds, if it holds one.
	 */
	@Override
	public void run() {
		if (service == null) {
			return;
		}
		final AbstractOgcServiceConnection<?, ?> connection = service.getActiveConnection();
		if (connection != null) {
			service.setActiveConnection(connection);
		}
	}

	@Override
	public void runWithLogScope() {
		run();
	}

	/**
	 * Nothing is sent to the server, so the task runs in the calling thread.
	 */
	@Override
	public void start() {
		run();
	}
}
