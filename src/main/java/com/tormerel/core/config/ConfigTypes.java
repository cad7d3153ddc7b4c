package com.tormerel.core.config;

public class ConfigTypes {

	public static boolean isFeatureOrGeolocatorConfig(Object value) {
		throw new UnsupportedOperationException("isFeatureOrGeolocatorConfig");
	}
}
