package com.tormerel.core.util.i18n;

import com.google.inject.Singleton;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.client.agent.Client;
import com.tormerel.core.config.appli.LOCALE_Config;
import com.tormerel.core.config.appli.LOCALIZATION_Config;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute.ID;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * <p>
 * The service language resolver.<br/>
 * This service offers diverse methods to resolve a language according to
 * project, client configuration, application or HTTP request.
 *
 *
 * @see LanguageResolver
 *
 */
@Singleton
public class LanguageResolverImpl implements LanguageResolver {

  @Override
  public ELanguage getDefaultLanguage() {

    // Get the current session
    WebSession session = SubsessionManager.getCurrent();
    // First check if the session already contains a fixed project language
    if (hasSessionAttribute(session, ID.PROJECT_LANGUAGE)) {
      // The language is from a project already from a previous
      // group-action-session. Reuse it for reason of
      // performance.
      return (ELanguage)session.getSubsessionAttribute(ID.PROJECT_LANGUAGE);
    }

    // Check for a group project association
    if (!GroupProjectSession.isGroupProjectActive()) {
      // No active group project
      return null;
    }

    // Resolve the group project language according to the project setup
    return resolveProjectLanguage(GroupProjectSession.requireGroupProject().getProject());
  }

  /**
   * Falls back to the first candidate that is DE or EN, else DEFAULT_ADMIN_LANGUAGE, so the result
   * is never null even without a session.
   */
  @Override
  public ELanguage getFallbackLanguage() {

    WebSession session = SubsessionManager.getCurrent();

    Client client = null;
    if (session != null) {
      client = session.getClient();
    }

    return resolveUserLanguage(session, client);
  }

  /**
   * Unlike the fallback, this returns the first collected language whether or not the application
   * offers it.
   */
  @Override
  public ELanguage getUserLanguage() {

    WebSession session = SubsessionManager.getCurrent();

    Client client = null;
    if (session != null) {
      client = session.getClient();
    }

    return resolveSessionLanguage(session, client);
  }

  /**
   * The list from collectLanguages always holds at least one entry, so get(0) cannot fail here.
   */
  @Override
  public ELanguage resolveSessionLanguage(WebSession session, Client client) {

    List<ELanguage> languages = collectLanguages(session, client);

    return languages.get(0);// The most preferred language
  }

  /**
   * Returns the ordered list of languages for the given session and client
   * attribute. If no language is configured or supported -
   * <code>ELanguage.getDefault()</code> will be returned in a list.
   *
   * @param session the session to resolve the language for
   * @param client  the client to get the supported languages from
   * @return the ordered list
   */
  private static List<ELanguage> collectLanguages(WebSession session, Client client) {

    // Order is the priority: enforced default first, then the external call language, then the
    // user agent languages in their own order.
    List<ELanguage> languages = new ArrayList<>();

    // Default language is preferred
    if (getLocalizationConfig().isLanguage_Enforce()) {
      // The global defined language
      languages.add(ELanguage.getDefault());

      if (Logs.USER.isDebugEnabled()) {
        Logs.USER
          .debug("Preferred languages: enforcing the default configured (application_config.xml) one: "
            + languages.get(0).toString());
      }
    }

    // Without a session only the enforced default can be added, and the empty-list rule below then
    // supplies the default anyway.
    if (session != null) {
      if (session.hasAttribute(ID.EXT_CALL)) {
        ELanguage requestLang = ((CallParameters)session.getSubsessionAttribute(ID.EXT_CALL)).getLanguage();
        if (requestLang != null) {
          // When the default is enforced, a different request language is logged as an error but
          // still appended after it, so it only wins where the default is not accepted.
          if (!languages.isEmpty() && !languages.contains(requestLang)) {
            new UncheckedException("The application default language " + languages.get(0) + " (enforced) precedes the request language " + requestLang, null,
              LOG_ERROR_CODE.I18N_LANGUAGE_ENFORCED).log();
          }
          languages.add(requestLang);
        }
      }

      // Add all languages of the user agent to the list
      List<LocaleCode> userLang = null;

      // An explicit client takes precedence over the client stored in the session.
      if (client == null) {
        if (session.getClient() != null) {
          userLang = session.getClient().getLanguages();
        }
      } else {
        userLang = client.getLanguages();
      }

      if (userLang != null) {
        for (LocaleCode loc : userLang) {
          // Add each language that can be found only once
          if (!languages.contains(loc.getLanguage())) {
            languages.add(loc.getLanguage());
          }
        }
      }
    }

    // Guarantees a non-empty list for callers that read element zero.
    if (languages.isEmpty()) {
      // Default to global language
      languages.add(ELanguage.getDefault());
    }

    return languages;
  }

  /**
   * The result is cached in the session under APPLI_LANGUAGE, so later calls in that session
   * return it even if the configuration or client changes.
   */
  @Override
  @SuppressWarnings("squid:S1168")
  public ELanguage resolveClientLanguage(WebSession session, Client client) {

    // First check if session already contains an application client language
    if (hasSessionAttribute(session, ID.APPLI_LANGUAGE)) {
      // The language was resolved by a previous call. Reuse it for reason of
      // performance
      return (ELanguage)session.getSubsessionAttribute(ID.APPLI_LANGUAGE);
    }

    // Configured application locales in configuration order; the first is the fallback when no
    // preferred language matches.
    List<ELanguage> append = new ArrayList<>();
    for (LOCALE_Config cfg : DefaultApplicationConfiguration.getCurrent().getConfig(LOCALIZATION_Config.class).getLOCALES()) {
      append.add(cfg.getId_Locale());
    }

    ELanguage lang = null;
    // Check for the preferred languages
    List<ELanguage> langs = collectLanguages(session, client);
    for (ELanguage p : langs) {
      if (append.contains(p)) {
        lang = p;
        break;
      }
    }

    // With no configured locales, the collected list always has an entry, so lang is never null
    // after this block.
    if (lang == null) {
      // At least, the first configured locale
      if (!append.isEmpty()) {
        lang = append.get(0);
      } else {
        // No locales configured => append the first of the user
        // preferred locales
        lang = langs.get(0);
      }
    }

    // Store in session attribute
    storeSessionLanguage(session, ID.APPLI_LANGUAGE, lang);
    return lang;
  }

  /**
   * Returns null for a null project; otherwise the project must list at least one language, or the
   * final fallback throws on get(0).
   */
  @Override
  public ELanguage resolveProjectLanguage(Project project) {
    if (project == null) {
      return null;
    }

    // Get the current session
    WebSession session = SubsessionManager.getCurrent();

    // But project used to resolve the language must be the project the
    // current language is associated to!
    boolean isGroupProject = GroupProjectSession.isGroupProjectActive() && GroupProjectSession.requireGroupProject().getProject().equals(project);

    // First check if the session already contains a fixed project language
    if (hasSessionAttribute(session, ID.PROJECT_LANGUAGE) && isGroupProject) {
      // The language for the current project is already set
      return (ELanguage)session.getSubsessionAttribute(ID.PROJECT_LANGUAGE);
    }

    // Check for project association
    List<ELanguage> appendLanguages = project.getLanguages();

    // First check if the GUI language is supported by the project
    ELanguage guiLang = getUserLanguage();
    // If the user language is supported by the project it wins over all other preferences.
    if (appendLanguages.contains(guiLang)) {
      // Same language for storage actions is ok
      if (Logs.USER.isDebugEnabled()) {
        Logs.USER.debug("When translating messages for the project " + project.getIdentifier() + ", the GUI language " + guiLang.toString() + " will be used.");
      }

      // Append the language if active into the session for reason of a
      // better performance
      if (isGroupProject) {
        storeSessionLanguage(session, ID.PROJECT_LANGUAGE, guiLang);
      }
      return guiLang;
    }

    // Loop over all possible preferred languages and return the first
    // supported
    ELanguage lang = null;
    // Without a session, only the project's first language can be chosen.
    if (session != null) {
      List<ELanguage> langs = collectLanguages(session, session.getClient());
      for (ELanguage p : langs) {
        if (appendLanguages.contains(p)) {
          lang = p;
          if (Logs.USER.isDebugEnabled()) {
            Logs.USER.debug("When translating messages for the project " + project.getIdentifier() + ", the preferred language " + lang.toString()
              + " will be used.");
          }
          break;
        }
      }
    }

    // No preferred language matched, so the project's first configured language is used.
    if (lang == null) {
      // Nothing known, so set the first supported one for storage
      lang = appendLanguages.get(0);
      if (Logs.USER.isDebugEnabled()) {
        Logs.USER.debug("When translating messages for the project " + project.getIdentifier() + ", the very first configured language " + lang.toString() + " will be used.");
      }
    }

    // Append the language if active into the session for reason of a
    // better performance
    if (isGroupProject) {
      storeSessionLanguage(session, ID.PROJECT_LANGUAGE, lang);
    }
    return lang;
  }

  /**
   * Returns the localization configuration of the application.
   *
   */
  private static LOCALIZATION_Config getLocalizationConfig() {
    return DefaultApplicationConfiguration.getCurrent().getConfig(LOCALIZATION_Config.class);
  }

  /**
   * Returns whether the session contains the given attribute or not
   *
   * @param session the session to check, may be <code>null</code>
   * @param id      the attribute id
   * @return <code>true</code> if the session exists and contains the attribute,
   * <code>false</code> otherwise
   */
  private static boolean hasSessionAttribute(WebSession session, ID id) {
    return session != null && session.hasAttribute(id);
  }

  /**
   * Store attribute into session
   *
   * @param language the language to store
   */
  private static void storeSessionLanguage(WebSession session, ID id, ELanguage language) {
    // Storing is skipped without a session, so callers need no null check.
    if (session == null) {
      // No session - nothing to store
      return;
    }

    if (Logs.USER.isDebugEnabled()) {
      Logs.USER.debug("Adding " + id.toString() + " language " + language + " to current session " + session.getIdentifier());
    }

    // Store in session attribute
    session.setSubsessionAttribute(id, language);
  }

  /**
   * A language the project lists is supported, not only the one resolved for it; else compares with
   * the resolved language by identity, so a null language matches only when that resolves to null.
   */
  @Override
  public boolean isSupported(ELanguage language, Project project) {

    ELanguage projectLang = null;
    // Any failure while resolving falls back to the default language instead of propagating.
    try {
      projectLang = resolveProjectLanguage(project);
      if (project != null && project.getLanguages().contains(language)) {
        return true;
      }
    } catch (Exception ex) {// NOSONAR
      // When retrieving the project language goes wrong.
      // Handle the error and fall back to default language.
      ErrorUtil.handleThrowable(ex);
      projectLang = getDefaultLanguage();
    }
    return language == projectLang;
  }

  @Override
  public ELanguage resolveUserLanguage(WebSession session, Client client) {
    return findSupportedLanguage(session, client).orElseGet(() -> ELanguage.DEFAULT_ADMIN_LANGUAGE);
  }

  /**
   * Only DE and EN count as supported here, whatever else the configuration lists.
   */
  private static Optional<ELanguage> findSupportedLanguage(WebSession session, Client client) {
    var candidateLanguages = collectLanguages(session, client);

    for (var lang : candidateLanguages) {
      if (lang != ELanguage.DE && lang != ELanguage.EN) {
        continue;
      }
      return Optional.of(lang);
    }

    return Optional.empty();
  }

}
