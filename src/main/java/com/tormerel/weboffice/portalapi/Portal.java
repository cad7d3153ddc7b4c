package com.tormerel.weboffice.portalapi;

public class Portal {

	/* used: t.addMessage(String.format("Using portal %s, query %s", portal.getUri(), query)); */

	public Object getUri() {
		throw new UnsupportedOperationException("getUri");
	}
}
// gen2
