/*
 * Wraps an encrypted password string and binds it to the WebOffice admin environment type by
 * passing both to the encrypted-password base class constructor.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials;

import com.tormerel.core.security.credentials.encrypted.AbstractEncryptedPassword;
import com.tormerel.weboffice.commons.crypto.ApplicationEnvironmentType;

/**
 * <p>Encrypted password for the WebOffice admin environment</p>
 */
public class AdminCredentials extends AbstractEncryptedPassword {

    public AdminCredentials(String encryptedPassword) {
        super(encryptedPassword, ApplicationEnvironmentType.WEBOFFICE_ADMIN);
    }

}
