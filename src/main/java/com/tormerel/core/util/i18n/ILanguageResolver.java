package com.tormerel.core.util.i18n;

import com.google.inject.Inject;

/**
 * Injectable shortcut to the user language of the bound {@link LanguageResolver}.
 */
public class ILanguageResolver {

	private final LanguageResolver resolver;

	@Inject
	public ILanguageResolver(LanguageResolver resolver) {
		this.resolver = resolver;
	}

	public ELanguage getUserLanguage() {
		return resolver.getUserLanguage();
	}
}
