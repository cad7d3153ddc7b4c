/*
 * Static helpers that build password credentials from a username and password, or from one of
 * three kinds of service configuration objects. Each returns empty when the username is null,
 * empty or whitespace only, as StringUtils.isBlank decides; otherwise it returns a
 * PasswordCredentials built from the username and the password. Only the username is checked: the
 * password may be blank and still produces credentials.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl;

import com.tormerel.core.config.project.Ags_Rest_Service_Basetype;
import com.tormerel.core.config.project.GEOLOCATOR_SERVICE_Config;
import com.tormerel.core.config.project.Ogc_Service;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.security.credentials.Password;
import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.core.security.credentials.encrypted.Passwords;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>A factory creating credentials</p>
 */
public class CredentialsFactory {
    
    /**
     * Private constructor: the class holds static methods only and cannot be instantiated.
     */
    private CredentialsFactory() {
    }

    /**
     * The password is used exactly as given; for example, username " " gives empty, while "bob"
     * gives credentials for bob with that password.
     */
    public static Optional<Credentials> create(String username, Password password) {
        if (StringUtils.isBlank(username)) {
            return Optional.empty();
        }
        else {
            Credentials creds = new PasswordCredentials(username, password);
            return Optional.of(creds);
        }
    }

    /**
     * The config itself is dereferenced straight away, so a null config throws
     * NullPointerException rather than returning empty.
     */
    public static Optional<Credentials> fromGeolocatorConfig(GEOLOCATOR_SERVICE_Config config) {
        if (StringUtils.isBlank(config.getUsername())) {
            return Optional.empty();
        }
        else {
            // The configured password string is wrapped through Passwords.of, whatever its
            // content.
            Credentials creds = new PasswordCredentials(config.getUsername(), Passwords.of(config.getPwd()));
            return Optional.of(creds);
        }
    }

    public static Optional<Credentials> fromRestServiceConfig(Ags_Rest_Service_Basetype basetype) {
        if (StringUtils.isBlank(basetype.getUsername())) {
            return Optional.empty();
        }
        else {
            Credentials creds = new PasswordCredentials(basetype.getUsername(), Passwords.of(basetype.getPwd()));
            return Optional.of(creds);
        }
    }

    public static Optional<Credentials> fromOgcServiceConfig(Ogc_Service service) {
        if (StringUtils.isBlank(service.getUsername())) {
            return Optional.empty();
        }
        else {
            Credentials creds = new PasswordCredentials(service.getUsername(), Passwords.of(service.getPwd()));
            return Optional.of(creds);
        }
    }
}
