/*
 * Delegates encryption and decryption to the CryptoFacade singleton and returns the result's
 * string. Any warning carried by the result is written to the authorization log at debug level
 * before returning, and is otherwise not passed on to the caller.
 */
package com.tormerel.core.util.n;

import com.tormerel.core.util.logging.Logs;
import com.tormerel.weboffice.commons.crypto.ApplicationEnvironmentType;
import com.tormerel.weboffice.commons.crypto.CryptoFacade;
import com.tormerel.weboffice.commons.crypto.CryptoResult;

/**
 * Implementation of EnvironmentCipher that uses internally
 * the {@link CryptoFacade}.
 *
 */
public class FacadeEnvironmentCipher implements EnvironmentCipher {

    @Override
    public String encrypt(final String token, final ApplicationEnvironmentType env) {
        final CryptoResult result = CryptoFacade.INSTANCE.encrypt(token, env);
        logWarnings(result);
        return result.getString();
    }

    @Override
    public String decrypt(final String encodedStr, final ApplicationEnvironmentType env) {
        final CryptoResult result = CryptoFacade.INSTANCE.decrypt(encodedStr, env);
        logWarnings(result);
        return result.getString();
    }

    private static void logWarnings(final CryptoResult result) {
        // Warnings are dropped without trace unless debug logging is enabled for the authorization
        // log.
        if (result.containsWarning() && Logs.AUTHORIZATION.isDebugEnabled()) {
            Logs.AUTHORIZATION.debug(result.getWarning());
        }
    }

}
