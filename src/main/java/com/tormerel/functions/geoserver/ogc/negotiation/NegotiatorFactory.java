package com.tormerel.functions.geoserver.ogc.negotiation;

import com.tormerel.core.util.annotation.BindingMarker;
import com.tormerel.core.util.annotation.ConfigBinding;

/**
 * The caching variant is the one bound through the configuration binding.
 */
public interface NegotiatorFactory
{

	/**
	 * @return a new caching OGC negotiator
	 */
	@ConfigBinding
	public Negotiator getCachingNegotiator();

	/**
	 * @return a new Non-Caching OGC negotiator
	 */
	@BindingMarker
	public Negotiator getNonCachingNegotiator();

}
