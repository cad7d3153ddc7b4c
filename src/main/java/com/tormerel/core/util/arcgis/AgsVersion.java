package com.tormerel.core.util.arcgis;

import com.tormerel.util.version.VersionNumberMisc;

/**
 * An ArcGIS Server version as a product version (see ProductEdition): the version number of
 * {@link com.tormerel.core.util.version.AgsVersion}, shown with its display name.
 */
public class AgsVersion extends VersionNumberMisc {

	private final com.tormerel.core.util.version.AgsVersion version;

	private AgsVersion(com.tormerel.core.util.version.AgsVersion version) {
		super(version);
		this.version = version;
	}

	/** The newest ArcGIS Server version this build supports. */
	public static AgsVersion current() {
		return new AgsVersion(com.tormerel.core.util.version.AgsVersion.latest());
	}

	/** The newest ArcGIS Server version this build supports. */
	public static com.tormerel.core.util.version.AgsVersion getLastSupportedVersion() {
		return com.tormerel.core.util.version.AgsVersion.latest();
	}

	/** The display name, e.g. "10.2.1", or the plain version when it has none. */
	public String toDisplayString() {
		final String displayName = version.getDisplayName();
		return displayName != null ? displayName : version.toString();
	}

	@Override
	public String toString() {
		return version.toString();
	}
}
