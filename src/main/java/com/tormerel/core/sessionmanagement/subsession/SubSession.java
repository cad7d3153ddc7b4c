package com.tormerel.core.sessionmanagement.subsession;

public class SubSession {

	/* used: imageUrl = UrlBuilder.buildEmptyImageUrl(SubSession.getCurrent()); */

	public static Object getCurrent() {
		throw new UnsupportedOperationException("getCurrent");
	}
}
// gen2
