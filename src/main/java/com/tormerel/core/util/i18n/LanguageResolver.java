package com.tormerel.core.util.i18n;

import com.tormerel.core.client.agent.Client;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.sessionmanagement.WebSession;

/**
 * Each method returns an ELanguage; the set of languages a project accepts is decided by
 * isSupported.
 */
public interface LanguageResolver {

	/**
	 * @return the system's default language
	 */
	public ELanguage getDefaultLanguage();

	/**
	 * @return the system's fallback language
	 */
	public ELanguage getFallbackLanguage();

	/**
	 * @return the language selected by the user
	 */
	public ELanguage getUserLanguage();

	/**
	 * @return the language for the given session and client
	 */
	public ELanguage resolveSessionLanguage(WebSession session, Client client);

	/**
	 * @return the language of the given client
	 */
	public ELanguage resolveClientLanguage(WebSession session, Client client);

	/**
	 * @return the language for the passed project
	 */
	public ELanguage resolveProjectLanguage(Project project);

	/**
	 * @return the user's language for the given session and client
	 */
	public ELanguage resolveUserLanguage(WebSession session, Client client);

	/**
	 * @return <code>true</code> if the specified language is supported in the specified context
	 */
	public boolean isSupported(ELanguage language, Project context);

	/** Same as {@link #getUserLanguage()}. */
	default ELanguage getCurrentLanguage() {
		return getUserLanguage();
	}

	/** The name (ISO code) of the user language, see {@link ELanguage#getName()}. */
	default String getLanguage() {
		ELanguage language = getUserLanguage();
		return language == null ? null : language.getName();
	}
}
