package com.tormerel.core.connectivity.externalcall.edit;

import java.util.function.Predicate;

/**
 * Filter of editing values placeholders.
 *
 */
class PlaceholderFilter {

	private PlaceholderFilter() {
		// don't instantiate me!
	}

	static Predicate<String> placeholderValues() {
		// Matching ignores case; a null value would throw, so callers must pass non-null strings.
		return v -> v.equalsIgnoreCase("syndbvoid") || v.equalsIgnoreCase("nullvalue");
	}
}
