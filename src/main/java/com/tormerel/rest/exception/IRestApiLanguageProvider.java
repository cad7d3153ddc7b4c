package com.tormerel.rest.exception;

import com.tormerel.core.util.i18n.ELanguage;

/**
 * Turns a requested language value, such as a header string, into an ELanguage.
 */
public interface IRestApiLanguageProvider {

    /**
     * Resolves the language to use.
     * @param value the requested language
     * @return the language to use
     */
    ELanguage languageFromString(String value);
}
