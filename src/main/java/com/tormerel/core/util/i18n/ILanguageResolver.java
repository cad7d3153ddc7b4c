package com.tormerel.core.util.i18n;

public class ILanguageResolver {

	/* used: languageResolver.getUserLanguage(), "TRIMMED_LEGEND_.CAPTION.MORE_ELEMENTS", true); */

	public ELanguage getUserLanguage() {
		throw new UnsupportedOperationException("getUserLanguage");
	}
}
// gen2
