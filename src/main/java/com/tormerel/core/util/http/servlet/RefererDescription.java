/*
 * Builds a "(HttpReferer=...)" label once at construction, using "missing" when the referer is
 * null, empty or whitespace, and returns it from toString.
 */
package com.tormerel.core.util.http.servlet;

import org.apache.commons.lang3.StringUtils;

public class RefererDescription {

	private final String text;

	public RefererDescription(final String referer) {
		this.text = formatReferer(referer);
	}

	private static String formatReferer(final String referer) {
		return String.format("(HttpReferer=%s)", StringUtils.isBlank(referer) ? "missing" : referer);
	}

	@Override
	public String toString() {
		return this.text;
	}
}
