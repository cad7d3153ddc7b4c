/*
 * Static factories that trace the URL when trace logging is on, then wrap it in a server-side or
 * client-side redirect view.
 */
package com.tormerel.core.modelandview.redirect;

import com.tormerel.core.util.logging.Logs;

public class RedirectViews {

	private RedirectViews() {}

	public static RedirectView serverRedirect(String url) {
		if (Logs.CONTROLLER.isTraceEnabled()) {
			Logs.CONTROLLER.trace(url);
		}
		return new ServerRedirectView(url);
	}

	public static RedirectView clientRedirect(String url) {
		if (Logs.CONTROLLER.isTraceEnabled()) {
			Logs.CONTROLLER.trace(url);
		}
		return new ClientRedirectView(url);
	}

}
