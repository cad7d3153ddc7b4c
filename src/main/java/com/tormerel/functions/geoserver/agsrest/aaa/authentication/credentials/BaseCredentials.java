package com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials;

import com.tormerel.core.security.credentials.Credentials;

/**
 * <p>Basic credentials, that just identify a user (or service) through a username and an optional password</p>
 */
public interface BaseCredentials extends Credentials {
}
