package com.tormerel.core.controller.filter.rewriting;

public class UrlRewriteResponseWrapper {

	/* used: wrapper.finish(); */

	public void finish() {
		throw new UnsupportedOperationException("finish");
	}

	/* used: AFilter.logChrono("UrlRewriteFilter, - rewrite duration (ms): " + wrapper.getRewriteDurationMillis()); */

	public int getRewriteDurationMillis() {
		throw new UnsupportedOperationException("getRewriteDurationMillis");
	}
}
// gen2
