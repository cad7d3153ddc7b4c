package com.tormerel.core.util.i18n;

import com.tormerel.core.config.appli.RESOURCE_BUNDLE;
import com.tormerel.core.config.appli.RESOURCE_Config;

import java.util.List;

/**
 * Helper class to lookup values from resource bundles.
 */
class BundleLookup {

	/**
	 * Holds static methods only and is never instantiated.
	 */
	private BundleLookup() {
	}

	/**
	 * Find a translation for the first of the specified languages that has an enabled entry in the given bundle.
	 *
	 * @param languages The languages to try, in order
	 * @return The compatible translation or <code>null</code> if no such translation was found
	 */
	public static CollatedText findTranslation(RESOURCE_BUNDLE bundle, List<ELanguage> languages) {
		// A null bundle yields null, but a null language list throws.
		if (bundle == null) {
			return null;
		}

		// The order of the list decides priority: the first language with an enabled entry wins,
		// even if a later one also has entries.
		for (ELanguage language : languages) {
			RESOURCE_Config config = findEnabledConfig(bundle, language);
			if (config != null) {
				// Found translation node
				return ResourceLookup.sortedFor(config.getValue(), language);
			}
		}

		return null;
	}

	/**
	 * Return the value from a given bundle for a given language.
	 *
	 * @return The value in the specified language or <code>null</code> if no such translation was found
	 */
	public static String getValueFor(RESOURCE_BUNDLE bundle, ELanguage language) {
		if (bundle == null) {
			return null;
		}

		RESOURCE_Config config = null;
		// Disabled entries count here too. When several entries share a language, the last one
		// wins.
		for (RESOURCE_Config candidate : bundle.getRESOURCES()) {
			if (candidate.getRef_Locale() == language) {
				config = candidate;
			}
		}

		return config == null ? null : config.getValue();
	}

	private static RESOURCE_Config findEnabledConfig(RESOURCE_BUNDLE bundle, ELanguage language) {
		RESOURCE_Config config = null;
		// Disabled entries are skipped; among enabled duplicates the last one wins.
		for (RESOURCE_Config candidate : bundle.getRESOURCES()) {
			if (candidate.isDisabled()) {
				continue;
			}
			if (language == candidate.getRef_Locale()) {
				config = candidate;
			}
		}
		return config;
	}

}
