package com.tormerel.core.util.n;

import com.tormerel.weboffice.commons.crypto.ApplicationEnvironmentType;

/**
 * Provides methods to encrypt and decrypt sensitive tokens for the current
 * application environment based on {@link ApplicationEnvironmentType}.
 *
 */
public interface EnvironmentCipher {

    /**
     * Encrypt the token for the given application environment.
     *
     * @param token
     *            the string to encrypt
     * @param env
     *            the current application environment
     * @return the encrypted token
     */
    String encrypt(String token, ApplicationEnvironmentType env);

    /**
     * Decrypt the given encrypted string.
     *
     * @param encodedStr
     *            the string to decrypt
     * @param env
     *            the current application environment
     * @return the decrypted string
     */
    String decrypt(String encodedStr, ApplicationEnvironmentType env);

}
