package com.tormerel.core.client.gui;

import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;

public class GuiRequests {

	public static boolean isSynadminRequest(IHttpRequestWrapper iHttpRequestWrapper) {
		throw new UnsupportedOperationException("isSynadminRequest");
	}
}
