package com.tormerel.core.util.version;

@FunctionalInterface
public interface VersionProvider {

    String getValue();

	/* used: final String versionString = ((VersionProvider) operation).getVersionString(); */

	default String getVersionString() {
		throw new UnsupportedOperationException("getVersionString");
	}
}
