package com.tormerel.core.config;

/**
 * Tests on the kind of a configuration parameter.
 */
public final class ConfigTypes {

	private ConfigTypes() {
	}

	/** Same as {@link ProjectConfigLookup#isFeatureOrGeolocatorConfig(Object)}. */
	public static boolean isFeatureOrGeolocatorConfig(Object configParameter) {
		return ProjectConfigLookup.isFeatureOrGeolocatorConfig(configParameter);
	}
}
