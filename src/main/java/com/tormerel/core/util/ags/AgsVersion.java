package com.tormerel.core.util.ags;

/**
 * ArcGIS Server versions that map services are checked against.
 */
public final class AgsVersion {

	/** Lowest ArcGIS Server version whose map services are supported. */
	public static final com.tormerel.core.util.version.AgsVersion MINIMUM = com.tormerel.core.util.version.AgsVersion.V10_1;

	private AgsVersion() {
	}
}
