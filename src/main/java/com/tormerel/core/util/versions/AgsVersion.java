package com.tormerel.core.util.versions;

/**
 * ArcGIS Server versions that feature services are checked against.
 */
public final class AgsVersion {

	/** Lowest ArcGIS Server version whose feature services are supported. */
	public static final com.tormerel.core.util.version.AgsVersion THRESHOLD = com.tormerel.core.util.version.AgsVersion.V10_1;

	private AgsVersion() {
	}
}
