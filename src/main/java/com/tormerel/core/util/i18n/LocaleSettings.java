package com.tormerel.core.util.i18n;

import com.tormerel.core.application.InjectorHolder;

/**
 * The language settings of the running request: the language the user works in.
 */
public class LocaleSettings {

	/**
	 * @return the ISO code of the current user's language (see {@link LanguageResolver#getUserLanguage()})
	 */
	public String getLanguage() {
		final ELanguage language = InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage();
		return language == null ? null : language.getName();
	}
}
