package com.tormerel.functions.geoserver.ogc.negotiation;

import com.tormerel.functions.geoserver.ogc.NegotiatedService;

/**
 * caches the negotiation state of NegotiatedServices
 */
public interface NegotiationCache
{

	/**
	 * @param service the service the state is requested for
	 * @return the last negotiated state from cache
	 */
	public Boolean getCachedState(NegotiatedService<?> service);

	/**
	 * @param service the service the state is applied to
	 * @param state the state to use as new state
	 */
	public void setCachedState(NegotiatedService<?> service, Boolean state);

	/**
	 * Removes the entry so the state reads as pending. Stored states are TRUE (ok), FALSE (failed)
	 * or null (unknown).
	 */
	public void clearCachedState(NegotiatedService<?> service);

}
