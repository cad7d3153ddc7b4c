package com.tormerel.core.util.version;

@FunctionalInterface
public interface VersionProvider {

    String getValue();

	default String getVersionString() {
		throw new UnsupportedOperationException("getVersionString");
	}
}
