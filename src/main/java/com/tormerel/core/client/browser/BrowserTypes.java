package com.tormerel.core.client.browser;

public class BrowserTypes {

	private BrowserTypes() { // utility class
	}

	/**
	 * True for every IE constant and EDGE; a null argument throws from the switch rather than
	 * returning false.
	 */
	public static boolean isInternetExplorerOrEdge(BrowserType browserType) {
		switch (browserType) {
		case IE6:
		case IE7:
		case IE8:
		case IE9:
		case IE10:
		case EDGE:
			return true;
		default:
			return false;
		}
	}

	public static boolean isFirefox(BrowserType browserType) {
		return browserType == BrowserType.FF;
	}

	/** True if the user agent text is one of Firefox (see {@link BrowserType#fromUserAgent(String)}). */
	public static boolean isFirefox(String userAgent) {
		return isFirefox(BrowserType.fromUserAgent(userAgent));
	}

}
