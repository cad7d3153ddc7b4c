package com.tormerel.core.util.i18n;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.agent.Client;
import com.tormerel.core.client.agent.ClientProvider;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;

/**
 * <p>
 * Helper class to manage locales inside the subsession.
 *
 *
 */
public class LocaleUtil {

  /**
   * Resolved once at class loading, so the injector must be ready before this class is first used.
   */
  private static final LanguageResolver languageService = InjectorHolder.getInjector().getInstance(LanguageResolver.class);

  private LocaleUtil() {
    super();
  }

  /**
   * Get the locale of the language attribute from the current subsession.
   *
   * @return the language as locale
   */
  public static LocaleCode getLocale() {
    // Any failure falls back to the default locale so callers always get a locale.
    try {
      // Retrieve the actual session language
      ELanguage lang = languageService.getUserLanguage();
      if (lang != null) {
        return getLocaleOf(lang);
      }
      return LocaleCode.getDefault();
    } catch (Exception ex) {// NOSONAR
      ThrowableUtil.wrapWithCode("Can not get the locale from the session. Using the default one.", ex, LOG_ERROR_CODE.FAILOVER).log();
      return LocaleCode.getDefault();
    }
  }

  /**
   * <p>
   * Returns the locale that corresponds to the current HTTP(s)-Request (letzten
   * Benutzer).
   *
   * @return the current locale according to the last request
   */
  public static LocaleCode getRequestLocale() {
    // Uses the current client instead of the session client, and may fall back to
    // DEFAULT_ADMIN_LANGUAGE.
    ELanguage lang = languageService.resolveUserLanguage(SubsessionManager.getCurrent(), ClientProvider.getCurrentClient());
    return LocaleCode.fromLanguage(lang);
  }

  /**
   * Get the locale from the application locales according to the language.
   *
   * @param lang the language to search for
   * @return the locale from the configured locales or the default locale
   */
  private static LocaleCode getLocaleOf(ELanguage lang) {
    // Prefers the client's full locale, for example with region, over a bare language.
    LocaleCode loc = findLocale(lang, ClientProvider.getCurrentClient());
    if (loc != null) {
      return loc;
    }
    // Fall back to default locale
    return LocaleCode.getDefault();
  }

  /**
   * Find the requested locale from the given user agent in the given session.
   * This returns NULL when no matching client language configuration can be
   * found.
   *
   * @param lang   the language to search for
   * @param client the user agent to search in
   * @return the user agent locale that matches the active session language.
   */
  private static LocaleCode findLocale(ELanguage lang, Client client) {

    if (client != null) {
      // Search in configured languages for the explicitly requested locale
      for (LocaleCode l : client.getLanguages()) {
        // Matching by language name returns the first client locale of that language, whatever its
        // region.
        if (l.getLanguage().getName().equals(lang.getName())) {
          return l;
        }
      }
    }
    return null;
  }


  /** The one instance, for callers that reach the locale helpers through an instance. */
  public static LocaleUtil getInstance() {
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    private static final LocaleUtil INSTANCE = new LocaleUtil();
  }
}
