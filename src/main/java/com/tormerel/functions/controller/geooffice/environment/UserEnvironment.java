/*
 * Builds password credentials for GeoOffice access from the authorized user's preferences, pairing
 * the username with the stored password wrapped as a WEBOFFICE_UMDB encrypted password.
 */
package com.tormerel.functions.controller.geooffice.environment;

import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.security.credentials.PasswordCredentials;

/**
 * User wrapper specifically for WebOffice UMDB GeoOffice access.
 */
public class UserEnvironment extends PasswordCredentials {

    public UserEnvironment(AuthorizedUser user) {
        super(user.getPreferences().getUsername(), new WebOfficeUmdbEnvironment(user.getPreferences().getPassword().toString()));
    }
}
