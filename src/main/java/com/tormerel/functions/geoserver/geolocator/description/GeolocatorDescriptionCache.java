/*
 * Keeps a per-subsession cache that maps each geolocator to its feature type description. The
 * cache is stored as the subsession attribute GEOLOCATOR_DISPLAY. getInstance creates and stores
 * the cache on first use in a subsession and returns the stored one afterwards. getDescription
 * builds a description on demand, and only for geolocators that are spatial containers.
 */
package com.tormerel.functions.geoserver.geolocator.description;

import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.cache.Cache;
import com.tormerel.core.util.cache.CacheFactory;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.geolocator2.Geolocator;

public class GeolocatorDescriptionCache implements AttributeValue
{
	private Cache<Geolocator, GeolocatorFeatureTypeDescription> cache = CacheFactory.create("Geolocator feature type descriptions",
			GeolocatorFeatureTypeDescription.class);

	private GeolocatorDescriptionCache()
	{
	}

	public static GeolocatorDescriptionCache getInstance()
	{
		// The cache is created only when the attribute is absent, so later calls in the same
		// subsession reuse it.
		if (!SubsessionManager.hasAttribute(SessionAttribute.ID.GEOLOCATOR_DISPLAY))
		{
			SubsessionManager.setAttribute(SessionAttribute.ID.GEOLOCATOR_DISPLAY, new GeolocatorDescriptionCache());
		}
		return (GeolocatorDescriptionCache) SubsessionManager.getAttribute(SessionAttribute.ID.GEOLOCATOR_DISPLAY);
	}

	public GeolocatorFeatureTypeDescription getDescription(Geolocator geolocator)
	{
		// A geolocator that is not a spatial container gets null, and nothing is cached for it.
		if (!geolocator.isSpatialContainer())
			return null;
		GeolocatorFeatureTypeDescription ftd = cache.get(geolocator);
		if (ftd == null)
		{
			ftd = new GeolocatorFeatureTypeDescription(geolocator);
			cache.put(geolocator, ftd);
		}
		return ftd;
	}

	public FeatureDescription getFeatureDescription2(Geolocator geolocator, String featureId)
	{
		// The geolocator must be a spatial container, since the feature lookup is made on the
		// result of getDescription.
		return getDescription(geolocator).getFeatureDescription(featureId);
	}

	@Override
	public void finalize() throws Throwable
	{
		// Clearing the cache releases the stored descriptions when this object is finalized.
		cache.clear();
		super.finalize();
	}
}
