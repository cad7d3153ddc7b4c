package com.tormerel.core.security;

import java.util.List;
import java.util.Locale;

/**
 * Checks a request's referer against the allowed referers: it matches an entry when it starts
 * with that entry, ignoring case (an entry is a URL or a URL prefix). A missing referer matches
 * nothing.
 */
public class RefererMatcher {

	private final String matched;

	public RefererMatcher(List<String> allowedReferers, String referer) {
		this.matched = findMatch(allowedReferers, referer);
	}

	private static String findMatch(List<String> allowedReferers, String referer) {
		if (allowedReferers == null || referer == null || referer.trim().isEmpty()) {
			return null;
		}
		String actual = referer.trim().toLowerCase(Locale.ROOT);
		for (String allowed : allowedReferers) {
			if (allowed != null && !allowed.isEmpty() && actual.startsWith(allowed.toLowerCase(Locale.ROOT))) {
				return allowed;
			}
		}
		return null;
	}

	/** The allowed entry the referer matched, or null. */
	public String getMatchedReferer() {
		return matched;
	}

	public boolean hasMatch() {
		return matched != null;
	}
}
