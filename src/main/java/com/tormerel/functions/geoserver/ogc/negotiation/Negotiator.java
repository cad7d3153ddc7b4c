package com.tormerel.functions.geoserver.ogc.negotiation;

import com.tormerel.functions.geoserver.ogc.NegotiatedService;

/**
 * A negotiator runs on its own thread. Callers attach a service first, then call runWithLogScope.
 */
public interface Negotiator extends Runnable
{

	/**
	 * clears the cached state and starts the negotiation
	 */
	public void runWithLogScope();

	/**
	 * run the process
	 */
	public void start();

	/**
	 * attaches the object to the service
	 *
	 * @param ogcService the service to negotiate
	 */
	public void attach(NegotiatedService<?> ogcService);

}
