/*
 * Negotiator that keeps no cached state. Reads always report TRUE, which the inherited negotiation
 * loop treats as a reason to renegotiate, and writes and clears do nothing.
 */
package com.tormerel.functions.geoserver.ogc.negotiation;

import com.tormerel.functions.geoserver.ogc.AbstractOgcServiceConnection;
import com.tormerel.functions.geoserver.ogc.NegotiatedService;
import com.tormerel.functions.geoserver.ogc.capabilities.OgcService;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class UncachedNegotiator extends CachingNegotiator
{

	@Override
	protected Boolean getCachedNegotiatedState()
	{
		// TRUE makes the base loop reset the state to null, so each version is negotiated afresh.
		return Boolean.TRUE;
	}

	@Override
	protected void setCachedNegotiatedState(Boolean cachedActiveVersion)
	{
		// no caching
	}

	@Override
	protected void clearCachedNegotiation()
	{
		// no caching
	}

	@Override
	protected void updateThreadName(NegotiatedService<?> aService)
	{
		this.setName(this.getName() + " (without caching) of " + aService.getService().getName());
	}

	@Override
	protected AbstractOgcServiceConnection<?, ?> createService(OgcService<?> version, NegotiatedService<?> serviceComm)
			throws InstantiationException, IllegalAccessException, InvocationTargetException
	{
		// Uses the first declared constructor rather than one matched to the service's class.
		// Because getDeclaredConstructors returns no fixed order, the request class should declare
		// exactly one constructor.
		Constructor<?> cons = version.getRequestClass().getDeclaredConstructors()[0];
		// create the request object of the version and retrieve the capabilities
		AbstractOgcServiceConnection<?, ?> requestObj = (AbstractOgcServiceConnection<?, ?>) cons.newInstance(serviceComm);
		return requestObj;
	}

}
