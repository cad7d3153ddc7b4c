/*
 * Wraps a password string as an encrypted password tied to the WEBOFFICE_UMDB application
 * environment type, leaving its handling to the base class.
 */
package com.tormerel.functions.controller.geooffice.environment;

import com.tormerel.core.security.credentials.encrypted.AbstractEncryptedPassword;
import com.tormerel.weboffice.commons.crypto.ApplicationEnvironmentType;

/** Wrapper for WebOffice UMDB Password */
public class WebOfficeUmdbEnvironment extends AbstractEncryptedPassword {

    public WebOfficeUmdbEnvironment(String totalString) {
        super(totalString, ApplicationEnvironmentType.WEBOFFICE_UMDB);
    }
}
