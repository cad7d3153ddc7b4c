package com.tormerel.core;

import com.tormerel.util.version.VersionNumberMisc;

/**
 * Outside components this build works with, and the versions it expects of them; listed in the
 * environment log at startup.
 */
public enum ComponentVersion {
	SOLR(BuildInfo.SOLR_VERSION), FTS_SCHEMA(BuildInfo.SCHEMA_VERSION), USERMANAGEMENT_DB(BuildInfo.UM_DB_VERSION), GEONIS(BuildInfo.GEONIS_VERSION);

	private final VersionNumberMisc version;

	private ComponentVersion(VersionNumberMisc version) {
		this.version = version;
	}

	public String getVersion() {
		return version.toString();
	}
}
