/*
 * Enumerates four token requirements that pair whether an authority needs a token with whether
 * that fact is known or only assumed.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype;

public enum TokenRequirement {
	KNOWN_TO_REQUIRE_TOKEN(true, true),
	KNOWN_TO_BE_PUBLIC(false, true),
	/**
	 * The "assumed" constants carry the same token flag as their "known" twins, with known set to
	 * false.
	 */
	ASSUMED_TO_REQUIRE_TOKEN(true, false),
	ASSUMED_TO_BE_PUBLIC(false, false);

	private final boolean tokenRequired;
	private final boolean known;

	private TokenRequirement(boolean tokenRequired, boolean known) {
		this.tokenRequired = tokenRequired;
		this.known = known;
	}

	public boolean getTokenRequired() {
		return tokenRequired;
	}

	public boolean getKnown() {
		return known;
	}
}
