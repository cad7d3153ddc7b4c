package com.tormerel.core.security;

import com.tormerel.core.config.appli.AUTHENTICATION_HTTP_Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The referers from which HTTP authentication accepts user credentials.
 */
public final class RefererList {

	/** Entries are separated by commas, semicolons or white space. */
	private static final Pattern SEPARATOR = Pattern.compile("[,;\\s]+");

	private RefererList() {
	}

	/**
	 * The configured referers (attribute http_referer) in their order; empty when none is
	 * configured, which means that any referer is accepted.
	 */
	public static List<String> parseReferers(AUTHENTICATION_HTTP_Config config) {
		if (config == null || config.getHttp_Referer() == null) {
			return Collections.emptyList();
		}
		List<String> referers = new ArrayList<>();
		for (String entry : SEPARATOR.split(config.getHttp_Referer().trim())) {
			if (!entry.isEmpty()) {
				referers.add(entry);
			}
		}
		return referers;
	}
}
