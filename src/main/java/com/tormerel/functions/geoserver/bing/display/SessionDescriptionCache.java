/*
 * Keeps one FeatureTypeDescription per Bing feature type for the current subsession, stored under
 * the BING_DISPLAY session attribute. getInstance creates and registers the cache the first time
 * it is asked for. getTypeDescription creates a type description on its first lookup and puts it
 * in the cache, so later calls return the same object.
 */
package com.tormerel.functions.geoserver.bing.display;

import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.cache.Cache;
import com.tormerel.core.util.cache.CacheFactory;
import com.tormerel.functions.geoserver.bing.BingFeatureType;

/**
 * tracks MS Bing feature type descriptions per session.
 */
public class SessionDescriptionCache implements AttributeValue {

	private Cache<BingFeatureType, FeatureTypeDescription> descriptions;

	private SessionDescriptionCache() {
		descriptions = CacheFactory.create("Bing feature type descriptions", FeatureTypeDescription.class);
	}

	public static SessionDescriptionCache getInstance() {
		if (!SubsessionManager.hasAttribute(SessionAttribute.ID.BING_DISPLAY))
			SubsessionManager.setAttribute(SessionAttribute.ID.BING_DISPLAY, new SessionDescriptionCache());

		return (SessionDescriptionCache) SubsessionManager.getAttribute(SessionAttribute.ID.BING_DISPLAY);
	}

	public FeatureTypeDescription getTypeDescription(BingFeatureType featureType) {
		// Non-spatial types get no description and yield null, so findFeatureDescription must be
		// given a spatial type.
		if (!featureType.isSpatialContainer())
			return null;

		FeatureTypeDescription result = descriptions.get(featureType);
		if (result == null) {
			result = new FeatureTypeDescription(featureType);
			descriptions.put(featureType, result);
		}

		return result;
	}

	public com.tormerel.functions.geoserver.FeatureDescription findFeatureDescription(BingFeatureType geocoder, String displayName) {
		return getTypeDescription(geocoder).getFeatureDescription(displayName);
	}

	@Override
	public void finalize() throws Throwable {
		// Clears the cached type descriptions before the superclass finalizes.
		descriptions.clear();
		super.finalize();
	}

}
