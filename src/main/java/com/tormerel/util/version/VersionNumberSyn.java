package com.tormerel.util.version;

/**
 * A product version written with three parts (major.minor.patch), e.g. 10.8 as 10.8.0.
 */
public class VersionNumberSyn extends VersionNumberMisc {

	private static final int PARTS = 3;

	private VersionNumberSyn(VersionNumberMisc version) {
		super(version);
	}

	public static VersionNumberSyn parse(String text) {
		return new VersionNumberSyn(VersionNumberMisc.parse(text));
	}

	@Override
	public String toString() {
		return toString(PARTS);
	}
}
