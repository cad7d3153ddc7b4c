package com.tormerel.core.util.i18n;

import com.tormerel.core.config.project.RESOURCE_BUNDLE;

/** Same as {@link ResourceLookup#getDefaultValue(RESOURCE_BUNDLE)}. */
public final class Translations {

	private Translations() {
	}

	/** The bundle's text in its project's language; null for null. */
	public static String getDefaultValue(RESOURCE_BUNDLE bundle) {
		return ResourceLookup.getDefaultValue(bundle);
	}
}
