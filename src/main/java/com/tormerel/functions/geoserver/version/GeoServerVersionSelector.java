/*
 * Maps an ArcGIS server version to the extension version that goes with it. An unknown or
 * not-installed server version yields a new selector wrapping UNKNOWN. Any other version is
 * matched against an ordered version table; versions below every table key yield the shared
 * unsupported version.
 */
package com.tormerel.functions.geoserver.version;

import com.tormerel.core.BuildInfo;
import com.tormerel.core.util.version.AgsVersion;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Factory class for all versions of the extensions for the different WebOffice Versions.
 */
public class GeoServerVersionSelector extends VersionNumberMisc {

	private static final VersionNumberMisc unsupported = new UnsupportedVersion();

	protected GeoServerVersionSelector(VersionNumberMisc version) {
		super(version);
	}

	public static VersionNumberMisc forVersion(final AgsVersion agsVersion) {
		if (VersionNumberMisc.isUnknown(agsVersion)
				|| VersionNumberMisc.isNotInstalled(agsVersion)) {
			return unknownVersion();
		}
		return findVersion(agsVersion);
	}

	private static GeoServerVersionSelector unknownVersion() {
		return new GeoServerVersionSelector(UNKNOWN);
	}

	private static VersionNumberMisc findVersion(final AgsVersion agsVersion) {
		final Map<AgsVersion, VersionNumberMisc> wooTable = getVersionTable();
		// The stream follows the table's insertion order and takes the first key the given version
		// equals or exceeds. For example, a version below LATEST_SUPPORTED but at least
		// SECOND_SUPPORTED gets MAP_VERSION.
		final VersionNumberMisc ret  =
				wooTable.entrySet().stream()
					.filter( e -> agsVersion.isEqualOrGreater( e.getKey() ) )
					.map( (e) -> e.getValue() )
					.findFirst()
					.orElseGet(() -> unsupported);
		return ret;
	}

	private static Map<AgsVersion, VersionNumberMisc> getVersionTable() {
		// LinkedHashMap keeps insertion order, which the first-match search depends on; the table
		// is rebuilt on every lookup.
		final Map<AgsVersion, VersionNumberMisc> table = new LinkedHashMap<>();
		table.put(AgsVersion.LATEST_SUPPORTED, BuildInfo.EXTENSION_VERSION);
		table.put(AgsVersion.SECOND_SUPPORTED, BuildInfo.MAP_VERSION);
		table.put(AgsVersion.THIRD_SUPPORTED, BuildInfo.WEB_VERSION);
		table.put(AgsVersion.FOURTH_SUPPORTED, BuildInfo.CLIENT_VERSION);
		table.put(AgsVersion.OLDEST_SUPPORTED, BuildInfo.SERVER_VERSION);
		table.put(AgsVersion.LATEST_UNSUPPORTED, unsupported);
		table.put(AgsVersion.SECOND_UNSUPPORTED, unsupported);
		table.put(AgsVersion.THIRD_UNSUPPORTED, unsupported);
		table.put(AgsVersion.OLDEST_UNSUPPORTED, unsupported);
		return table;
	}
}
