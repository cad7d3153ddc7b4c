/*
 * Classifies a user-agent string by searching it for each constant's text in declaration order and
 * returning the first hit. Order therefore settles overlaps: "WebOffice author standalone" matches
 * WOAS before WOA, and text holding both "Edge" and "Chrome" yields EDGE.
 */
package com.tormerel.core.client.browser;

public enum BrowserType {
	IE6("MSIE 6."), IE7("MSIE 7."), IE8("Trident/4."), IE9("MSIE 9."), IE10("MSIE 10"), EDGE("Edge"), FF(
			"Firefox"), CHROME("Chrome"), WOAS("WebOffice author standalone"), WOA("WebOffice author"), WOAPPSERVER(
			"WebOffice application server"), UNKNOWN("unknown");

	public static final String IE10_USER_AGENT = "Mozilla/5.0 (compatible; MSIE 10.0; Windows NT 6.1; WOW64; Trident/6.0)";

	public static final String FIREFOX_USER_AGENT = "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:40.0) Gecko/20100101 Firefox/40.1";

	private final String description;

	private BrowserType(String description) {
		this.description = description;
	}

	public static BrowserType fromUserAgent(String userAgent) {
		// Stops before the last constant, UNKNOWN, so its own text never matches. A null agent
		// skips every check.
		for (int i = 0; i < BrowserType.values().length - 1; i++) {
			if (userAgent != null && userAgent.indexOf(BrowserType.values()[i].description) != -1) {
				return BrowserType.values()[i];
			}
		}
		return BrowserType.UNKNOWN;
	}

	public String getDescription() {
		return description;
	}

}
