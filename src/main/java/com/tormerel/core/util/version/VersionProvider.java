package com.tormerel.core.util.version;

@FunctionalInterface
public interface VersionProvider {

    String getValue();

	/** Same as {@link #getValue()}. */
	/** The version; by default {@link #getValue()}. */
	default String getVersion() {
		return getValue();
	}

	default String getVersionString() {
		return getValue();
	}

	/** The current version; by default {@link #getValue()}. */
	default String getCurrentVersion() {
		return getValue();
	}
}
