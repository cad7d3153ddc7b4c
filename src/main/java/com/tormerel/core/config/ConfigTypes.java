package com.tormerel.core.config;

public class ConfigTypes {

	/* used: } else if (ConfigTypes.isFeatureOrGeolocatorConfig(aKey)) { */

	public static boolean isFeatureOrGeolocatorConfig(Object value) {
		throw new UnsupportedOperationException("isFeatureOrGeolocatorConfig");
	}
}
// gen2
