/*
 * Fixes the credential type of the generic token authority to referer credentials.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.RefererCredentials;

public interface ServerTokenAuthority extends GenericAuthority<RefererCredentials> {
}
