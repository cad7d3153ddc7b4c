package com.tormerel.core.client.gui;

import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;

public class GuiRequests {

	/* used: if ( !GuiRequests.isSynadminRequest( request ) ) { */

	public static boolean isSynadminRequest(IHttpRequestWrapper iHttpRequestWrapper) {
		throw new UnsupportedOperationException("isSynadminRequest");
	}
}
// gen2
