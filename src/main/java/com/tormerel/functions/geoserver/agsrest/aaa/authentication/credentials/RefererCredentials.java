/*
 * Base credentials that may also carry an optional referer value.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials;

import java.util.Optional;

public interface RefererCredentials extends BaseCredentials {

    Optional<String> getReferer();
}
