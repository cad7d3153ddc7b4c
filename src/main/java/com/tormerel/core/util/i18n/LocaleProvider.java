package com.tormerel.core.util.i18n;

import com.google.inject.Inject;

/**
 * Injectable source of the current user's language (see {@link LanguageResolver#getUserLanguage()}).
 */
public class LocaleProvider {

	private final LanguageResolver resolver;

	@Inject
	public LocaleProvider(LanguageResolver resolver) {
		this.resolver = resolver;
	}

	public ELanguage getLocale() {
		return resolver.getUserLanguage();
	}
}
