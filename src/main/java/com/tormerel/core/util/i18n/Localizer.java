/*
 * Gets an external application name's text by passing the configuration to ResourceLookup.textOf,
 * keeping no state.
 */
package com.tormerel.core.util.i18n;

import com.tormerel.core.config.project.Externappname_Config;

/** Same as {@link Translator#translate(Externappname_Config)}. */
public final class Localizer {

	/**
	 * Private, so callers only use the static method.
	 */
	private Localizer() {
	}

	public static String localize(Externappname_Config name) {
		return ResourceLookup.textOf(name);
	}
}
