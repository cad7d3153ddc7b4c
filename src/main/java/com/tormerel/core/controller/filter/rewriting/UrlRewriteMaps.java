package com.tormerel.core.controller.filter.rewriting;

import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;

public class UrlRewriteMaps {

	/* used: return UrlRewriteMaps.from(req).rewriteBaseUrl(req, null); */

	public static UrlRewriteMap from(IHttpRequestWrapper iHttpRequestWrapper) {
		throw new UnsupportedOperationException("from");
	}

	/* used: ThrowableUtil.logWarn(Logs.CONTROLLER, "no valid url mapping could be resolved from header value (" + UrlRewriteMaps.getHeader(request) + ")", null); */

	public static int getHeader(IHttpRequestWrapper iHttpRequestWrapper) {
		throw new UnsupportedOperationException("getHeader");
	}
}
// gen2
