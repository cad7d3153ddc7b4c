package com.tormerel.util.version;

/**
 * Version of the server object extension communication (the protocol beans), as recorded in the
 * manifest of the archive these classes are packed in; unknown when run from loose classes.
 */
public final class Build_Comm {

	public static final VersionNumberMisc SOE_VERSION = VersionNumberMisc
			.parse(Build_Comm.class.getPackage() == null ? null : Build_Comm.class.getPackage().getImplementationVersion());

	private Build_Comm() {
	}
}
