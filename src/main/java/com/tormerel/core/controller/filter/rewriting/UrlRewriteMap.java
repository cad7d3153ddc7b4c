package com.tormerel.core.controller.filter.rewriting;

public class UrlRewriteMap {

	/* used: if (mapping.isEmpty()) { */

	public boolean isEmpty() {
		throw new UnsupportedOperationException("isEmpty");
	}

	/* used: if (mapping.isInvalid()) { */

	public boolean isInvalid() {
		throw new UnsupportedOperationException("isInvalid");
	}
}
// gen2
