/*
 * Builds database versions either from raw parts or by parsing text through
 * VersionNumberMisc.parse, whose special markers such as unknown carry over.
 */
package com.tormerel.util.version;

/**
 * The version of the user management database.
 */
public class VersionNumberUmDb extends VersionNumberMisc {

	public VersionNumberUmDb(long[] parts) {
		super(parts);
	}

	private VersionNumberUmDb(VersionNumberMisc version) {
		super(version);
	}

	public static VersionNumberUmDb parse(String text) {
		return new VersionNumberUmDb(VersionNumberMisc.parse(text));
	}
}
