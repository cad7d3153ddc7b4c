/*
 * Hands out a new negotiator on each call, one variant backed by the negotiation cache and one
 * that bypasses it.
 */
package com.tormerel.functions.geoserver.ogc.negotiation;

public class DefaultNegotiatorFactory implements NegotiatorFactory
{

	@Override
	public Negotiator getCachingNegotiator()
	{
		return new CachingNegotiator();
	}

	@Override
	public Negotiator getNonCachingNegotiator()
	{
		return new UncachedNegotiator();
	}

}
