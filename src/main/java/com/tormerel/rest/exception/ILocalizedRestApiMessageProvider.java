package com.tormerel.rest.exception;

import com.tormerel.core.util.i18n.ELanguage;

/**
 * Looks up localized texts for the message keys used in error responses.
 */
public interface ILocalizedRestApiMessageProvider {

    /**
     *
     * @param language the language
     * @param messageKey the key in the message resource
     * @param parameters optional parameters to complete the message string
     *
     * @return the localized message
     */
    String getRestApiMessage(ELanguage language, String messageKey, Object... parameters);
}
