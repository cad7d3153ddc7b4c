/*
 * Keeps feature type descriptions keyed by the feature type's qualified name, building each one
 * lazily on first request.
 */
package com.tormerel.functions.geoserver.wfs.display;

import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.core.util.cache.Cache;
import com.tormerel.core.util.cache.CacheFactory;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureTypeApi;

import javax.xml.namespace.QName;

public class FeatureTypeCache implements AttributeValue {

	private Cache<QName, FeatureTypeDescription> cache;

	FeatureTypeCache() {
		cache = CacheFactory.create("WFS feature type descriptions", FeatureTypeDescription.class);
	}

	public FeatureTypeDescription descriptionFor(final WfsFeatureTypeApi featureType) {
		// Non-spatial feature types get no description and are never cached, so callers must
		// handle null.
		if (!featureType.isSpatialContainer()) {
			return null;
		}

		FeatureTypeDescription description = cache.get(featureType.getTypeName());
		// On a miss the description is built and stored under the type name, so later calls for
		// that name return the same instance while it stays cached.
		if (description == null) {
			description = new FeatureTypeDescription(featureType);
			cache.put(featureType.getTypeName(), description);
		}

		return description;
	}
}
