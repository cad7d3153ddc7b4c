package com.tormerel.core.util.i18n;
import com.tormerel.core.config.project.Input_List_Advanced_Tooltip_Config;

import com.tormerel.core.config.project.Filter_Category_Alias_Config;

import com.tormerel.core.config.appli.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.RESOURCE_Config;
import com.tormerel.core.util.TextUtil;

import java.util.List;
import java.util.Optional;

/**
 * Entry point for bundle lookups. Application bundles are handled by BundleLookup and project
 * bundles by BundleTranslator.
 */
public class ResourceLookup {

	private ResourceLookup() {
	}

	/**
	 * Find a translation for the first of the specified languages that has an enabled entry in the given bundle.
	 *
	 * @param languages The languages to try, in order
	 * @return The compatible translation or <code>null</code> if no such translation was found
	 */
	public static CollatedText findTranslation(RESOURCE_BUNDLE bundle, List<ELanguage> languages) {
		return BundleLookup.findTranslation(bundle, languages);
	}

	/**
	 * Return the value from a given bundle for a given language.
	 *
	 * @return The value in the specified language or <code>null</code> if no such translation was found
	 */
	public static String getValueFor(RESOURCE_BUNDLE bundle, ELanguage language) {
		return BundleLookup.getValueFor(bundle, language);
	}

	/**
	 * Return the value of a project bundle in the given language; same as
	 * {@link #getProjectValueFor(com.tormerel.core.config.project.RESOURCE_BUNDLE, ELanguage)}.
	 */
	public static String getValueFor(com.tormerel.core.config.project.RESOURCE_BUNDLE bundle, ELanguage language) {
		return getProjectValueFor(bundle, language);
	}

	/**
	 * Return the default value of a project bundle.
	 */
	public static String getDefaultValue(com.tormerel.core.config.project.RESOURCE_BUNDLE bundle) {
		return BundleTranslator.translateBundle(bundle);
	}

	/**
	 * Return the value of a project bundle in the given language.
	 */
	public static String getProjectValueFor(com.tormerel.core.config.project.RESOURCE_BUNDLE bundle, ELanguage language) {
		return BundleTranslator.getBundleText(bundle, language);
	}

	/**
	 * Find a translation of a project bundle compatible with one of the specified languages.
	 *
	 * @param languages The languages that are compatible with this bundle
	 */
	public static CollatedText findProjectTranslation(com.tormerel.core.config.project.RESOURCE_BUNDLE bundle, List<ELanguage> languages) {
		return BundleTranslator.findBundleForLanguages(bundle, languages);
	}

	/** The translation of an application bundle; same as {@link #findTranslation(RESOURCE_BUNDLE, List)}. */
	public static CollatedText findProjectTranslation(RESOURCE_BUNDLE bundle, List<ELanguage> languages) {
		return findTranslation(bundle, languages);
	}

	/** The value of an application bundle for the language; same as {@link #getValueFor(RESOURCE_BUNDLE, ELanguage)}. */
	public static String sortedFor(RESOURCE_BUNDLE bundle, ELanguage language) {
		return getValueFor(bundle, language);
	}

	/** The value of a project bundle for the language; same as {@link #getProjectValueFor(com.tormerel.core.config.project.RESOURCE_BUNDLE, ELanguage)}. */
	public static String sortedFor(com.tormerel.core.config.project.RESOURCE_BUNDLE bundle, ELanguage language) {
		return getProjectValueFor(bundle, language);
	}

	public static CollatedText sortedFor(String value, ELanguage language) {
		// The text is sorted with the comparator of the language's fixed LocaleCode, so the
		// country is not considered. A language that fromLanguage cannot map throws.
		return CollatedText.wrap(value, TextUtil.getComparator(LocaleCode.fromLanguage(language)));
	}

	/**
	 * Finds the first value from the bundle that matches the preferred criteria. First try to find English, then any
	 * value.
	 *
	 * @return An Optional of the first value of the bundle that matches the preferred criteria or empty()
	 */
	public static Optional<String> findFirstValue(com.tormerel.core.config.project.RESOURCE_BUNDLE bundle) {

		// Guards against a null or empty bundle before the two searches run.
		if (bundle == null || bundle.getRESOURCES().isEmpty()) {
			return Optional.empty();
		}

		// English comes first. Otherwise the first entry in list order is used, whatever its
		// language.
		Optional<String> englishValue = findEnglishValue(bundle);
		if (englishValue.isPresent()) {
			return englishValue;
		}

		return findAnyValue(bundle);
	}

	private static Optional<String> findEnglishValue(com.tormerel.core.config.project.RESOURCE_BUNDLE bundle) {

		// Entries are not checked for being disabled here. The first English entry wins, and a
		// null value would make findFirst throw.
		return bundle.getRESOURCES()
			.stream()
			.filter((resource) -> BundleTranslator.matchesLanguage(resource, ELanguage.EN))
			.map(RESOURCE_Config::getValue)
			.findFirst();
	}

	private static Optional<String> findAnyValue(com.tormerel.core.config.project.RESOURCE_BUNDLE bundle) {

		// Returns the first entry's value, whether or not that entry is disabled.
		return bundle.getRESOURCES()
			.stream()
			.map(RESOURCE_Config::getValue)
			.findFirst();
	}

	/**
	 * Text of a configured value: a project bundle is translated into its project's language
	 * (see {@link BundleTranslator#translateBundle}), an application bundle gives its English
	 * value or else the first language that has one, a plain value gives its string form, and
	 * {@code null} gives {@code null}.
	 */
	public static String textOf(Object value) {
		if (value == null) {
			return null;
		}
		if (value instanceof com.tormerel.core.config.project.RESOURCE_BUNDLE) {
			return getDefaultValue((com.tormerel.core.config.project.RESOURCE_BUNDLE) value);
		}
		if (value instanceof RESOURCE_BUNDLE) {
			RESOURCE_BUNDLE bundle = (RESOURCE_BUNDLE) value;
			String english = getValueFor(bundle, ELanguage.EN);
			if (english != null) {
				return english;
			}
			for (ELanguage language : ELanguage.values()) {
				String text = getValueFor(bundle, language);
				if (text != null) {
					return text;
				}
			}
			return null;
		}
		return value.toString();
	}

	/**
	 * The default text of any configured value, as {@link #textOf(Object)} (a plain text gives
	 * itself); project bundles go to {@link #getDefaultValue(com.tormerel.core.config.project.RESOURCE_BUNDLE)}.
	 */
	public static String getDefaultValue(Object value) {
		return textOf(value);
	}

	/** Same as {@link #textOf(Object)}. */
	public static String getAlias(Filter_Category_Alias_Config alias) {
		return textOf(alias);
	}

	/** Same as {@link #textOf(Object)}. */
	public static String lookupText(Input_List_Advanced_Tooltip_Config tooltip) {
		return textOf(tooltip);
	}

	/** Same as {@link #textOf(Object)}. */
	public static String getTranslation(Object value) {
		return textOf(value);
	}

	/** Same as {@link #textOf(Object)}. */
	public static String localize(Object value) {
		return textOf(value);
	}

	/** Same as {@link #textOf(Object)}. */
	public static String lookup(Object value) {
		return textOf(value);
	}

	/** Same as {@link #textOf(Object)}. */
	public static String resolve(Object value) {
		return textOf(value);
	}

	/** Same as {@link #textOf(Object)}. */
	public static String resolveName(Object value) {
		return textOf(value);
	}

	/** Same as {@link #textOf(Object)}. */
	public static String translate(Object value) {
		return textOf(value);
	}
}
