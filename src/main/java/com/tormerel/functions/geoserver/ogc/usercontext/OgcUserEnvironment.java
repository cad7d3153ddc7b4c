package com.tormerel.functions.geoserver.ogc.usercontext;

import com.tormerel.core.security.credentials.encrypted.AbstractEncryptedPassword;
import com.tormerel.weboffice.commons.crypto.ApplicationEnvironmentType;

/**
 * The password of the user accessing an OGC service, given encrypted with the key of the users'
 * environment (WEBOFFICE_USER); built by JAX-RS from the query parameter text.
 */
public class OgcUserEnvironment extends AbstractEncryptedPassword {

    public OgcUserEnvironment(final String encryptedValue) {
        super(encryptedValue, ApplicationEnvironmentType.WEBOFFICE_USER);
    }
}
