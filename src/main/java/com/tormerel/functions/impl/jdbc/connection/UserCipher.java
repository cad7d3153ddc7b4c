package com.tormerel.functions.impl.jdbc.connection;

import com.tormerel.core.security.credentials.encrypted.AbstractEncryptedPassword;
import com.tormerel.weboffice.commons.crypto.ApplicationEnvironmentType;

/**
 * Encrypted password of the user for connections to the database
 */
public class UserCipher extends AbstractEncryptedPassword
{

    /**
     * The data is treated as encrypted for the WEBOFFICE_USER environment.
     */
    public UserCipher(String data)
    {
        super(data, ApplicationEnvironmentType.WEBOFFICE_USER);
    }
}
