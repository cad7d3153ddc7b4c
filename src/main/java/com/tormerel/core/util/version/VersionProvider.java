package com.tormerel.core.util.version;

@FunctionalInterface
public interface VersionProvider {

    String getValue();

	/** Same as {@link #getValue()}. */
	default String getVersionString() {
		return getValue();
	}
}
