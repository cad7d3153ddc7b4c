package com.tormerel.core.util.i18n;

import com.tormerel.core.config.project.Externappname_Config;

/**
 * Translation entry points: message keys through {@link LocalizedMessages}, configured names
 * through {@link ResourceLookup}.
 */
public final class Translator {

	private Translator() {
	}

	/** The message catalogue (see {@link LocalizedMessages#getInstance()}). */
	public static LocalizedMessages getInstance() {
		return LocalizedMessages.getInstance();
	}

	/** The configured name of an external application in its project's language. */
	public static String translate(Externappname_Config name) {
		return ResourceLookup.textOf(name);
	}
}
