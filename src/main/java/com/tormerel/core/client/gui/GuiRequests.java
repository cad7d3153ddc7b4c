/*
 * Passes the synadmin-request check for a wrapped HTTP request straight to GuiDetector, adding
 * nothing.
 */
package com.tormerel.core.client.gui;

import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;

public class GuiRequests {

	/** Same as {@link GuiDetector#isSynadminRequest(IHttpRequestWrapper)}. */
	public static boolean isSynadminRequest(IHttpRequestWrapper request) {
		return GuiDetector.isSynadminRequest(request);
	}
}
