package com.tormerel.core.security;

public class RefererMatcher {

	/* used: getLogger().debug("referer " + refMatcher.getMatchedReferer()); */

	public int getMatchedReferer() {
		throw new UnsupportedOperationException("getMatchedReferer");
	}

	/* used: if (refMatcher.hasMatch()) { */

	public boolean hasMatch() {
		throw new UnsupportedOperationException("hasMatch");
	}
}
// gen2
