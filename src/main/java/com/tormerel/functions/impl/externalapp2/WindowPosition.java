package com.tormerel.functions.impl.externalapp2;

/**
 * Window placement sent to the client: value is the numeric code, url the string form; the popup
 * has no string form (null).
 */
public enum WindowPosition {

	POPUP_FLOATING(-1, null),
	IFRAME_FLOATING(0, "floating"),
	IFRAME_TOP_LEFT(1, "top_left"),
	IFRAME_BOTTOM_LEFT(2, "bottom_left"),
	IFRAME_TOP_RIGHT(3, "top_right"),
	IFRAME_BOTTOM_RIGHT(4, "bottom_right"),
	IFRAME_HIDDEN(8, "hidden");

	private final int value;

	private final String url;

	private WindowPosition(final int value, final String url) {
		this.value = value;
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Same as {@link #getUrl()}.
	 */
	public String getBaseUrl() {
		return getUrl();
	}

	public int getValue() {
		return value;
	}

	/**
	 * The numeric code sent to the client; same as {@link #getValue()}.
	 */
	public int getClientValue() {
		return value;
	}

	/**
	 * The numeric code of the display mode; same as {@link #getValue()}.
	 */
	public int getDisplayMode() {
		return value;
	}

	/**
	 * Same as {@link #getDisplayMode()}.
	 */
	public int getMode() {
		return value;
	}
}
