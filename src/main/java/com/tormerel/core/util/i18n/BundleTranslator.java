package com.tormerel.core.util.i18n;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.LOCALE_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.RESOURCE_Config;
import com.tormerel.core.project.instance.ProjectResolver;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.logging.Logs;

import java.util.List;

/**
 * Translates bundle configurations to a language text.
 */
class BundleTranslator {

    private static final LanguageResolver translationService = InjectorHolder.getInjector().getInstance(LanguageResolver.class);

    private BundleTranslator() {
    }

    /**
     * Translates a bundle into a text in the language resolved for its project. If that fails, the default language
     * is used.
     *
     * @param bundle Bundle to translate.
     * @return Text value of given bundle.
     */
    public static String translateBundle(final RESOURCE_BUNDLE bundle) {
        if (bundle == null) {
            return null;
        } else {
            try {
                // Any failure while resolving the project or its language, including in the text
                // lookup, falls back to the default language below.
                final ELanguage bundleLang = translationService.resolveProjectLanguage(ProjectResolver.resolve(bundle));
                return getBundleText(bundle, bundleLang);
            } catch (final Exception e) {
                ErrorUtil.handleThrowable(e);
                //
                // In cases where all else fails, look for the
                // fall-back default translation.
                //
                final ELanguage fallbackLang = translationService.getDefaultLanguage();
                // This second lookup is not guarded, so an exception here reaches the caller.
                return getBundleText(bundle, fallbackLang);
            }
        }
    }

    /**
     * Searches a text that is translated into one of the configured languages in a Bundle.
     *
     * @param bundle Configured Bundle.
     * @param bundleLang The language of the text, which must have a matching entry in the Language of Config-Record (not
     *            disabled).
     * @return Value for given locale.
     */
    public static String getBundleText(final RESOURCE_BUNDLE bundle, final ELanguage bundleLang) {
        // A null language returns null without warning, which keeps the missing-translation
        // warning from being raised for it.
        if (bundleLang == null) {
            return null;
        }
        return getBundleValue(bundle, bundleLang);
    }

    /**
     * Finds the first valid bundle for a list of languages. The languages are tried in the order that they were
     * provided. If a bundle could not be found for any of the given languages, {@code null} is returned.
     *
     * @param bundle Bundle to search in.
     * @param languages List of languages, in order of decreasing priority, for which to look the bundle.
     * @return Text value of the first bundle found for the specified languages.
     */
    public static CollatedText findBundleForLanguages(final RESOURCE_BUNDLE bundle, final List<ELanguage> languages) {
        if (bundle == null) {
            return null;
        }
        // Disabled configurations are skipped by findConfig, so an earlier language whose only
        // entry is disabled falls through to the next one.
        for (final ELanguage locale : languages) {
            final RESOURCE_Config config = findConfig(bundle, locale);
            if (config != null) {
                // Found a valid configuration, build the result from this first translation.
                return ResourceLookup.sortedFor(config.getValue(), locale);
            }
        }
        return null;
    }

    /**
     * Taken the locale of the Bundle, searches for its correspondent text.
     *
     * @param bundle Configured Bundle.
     * @param ELanguage The locale to search.
     * @return Value for given locale, or Nothing if no suitable was found.
     */
    private static String getBundleValue(final RESOURCE_BUNDLE bundle, final ELanguage ELanguage) {
        if (bundle == null) {
            return null;
        }
        final RESOURCE_Config config = findConfig(bundle, ELanguage);
        if (config == null) {
            // Locale was not configured; warn only once and only if the language is supported for the project.
            if (!bundle.hasWarning(LOG_ERROR_CODE.I18N_MISSING_TRANSLATION)
                    && translationService.isSupported(ELanguage, ProjectResolver.resolve(bundle))) {
                bundle.addWarning("No translation defined in the language " + ELanguage.toString(), null, LOG_ERROR_CODE.I18N_MISSING_TRANSLATION);
            }
            return null;
        }
        return config.getValue();
    }

    /**
     * Helper method to search for the Configuration suitable for the selected locale.
     *
     * @param bundle Configured Bundle.
     * @param ELanguage The locale to search.
     * @return Value for given locale, or Nothing if no suitable was found.
     */
    private static RESOURCE_Config findConfig(final RESOURCE_BUNDLE bundle, final ELanguage ELanguage) {
        if (bundle == null) {
            Logs.CONFIG.warn("Config parameter argument is missing!");
            return null;
        }
        if (ELanguage == null) {
            Logs.CONFIG.warn("ELanguage argument is missing!");
            return null;
        }
        try {
            for (final RESOURCE_Config config : bundle.getRESOURCES()) {
                // The first enabled configuration for the language wins; later duplicates for the
                // same language are ignored.
                if (!config.isDisabled() && matchesLanguage(config, ELanguage)) {
                    return config;
                }
            }
            return null;
        } catch (final Exception e) {
            // An exception while scanning the resources is handled and logged, then treated as no
            // configuration found.
            ErrorUtil.handleThrowable(e);
            Logs.CONFIG.error("Resolving resource configuration failed, for parameter '" + bundle.toString() + " and language '" + ELanguage.toString() + "'.");
            return null;
        }
    }

    /**
     * Checks whether the ELanguage matches the locale of the {@link RESOURCE_Config}.
     *
     * @param config containing the {@link RESOURCE_Config#getRef_Locale()}.
     * @param language to check.
     * @return true, if the RefLocale-Value matches the given language.
     */
    public static boolean matchesLanguage(final RESOURCE_Config config, final ELanguage language) {
        final LOCALE_Config refLocale = (LOCALE_Config) config.getRef_Locale();
        final ELanguage configLanguage = refLocale.getId_Locale();
        // Enum identity comparison; a null reference locale id never matches because the language
        // is checked for null before.
        return language == configLanguage;
    }
}
