/*
 * Fixes the credential type of the generic token authority to service credentials.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.ServiceCredentials;

public interface PortalTokenAuthority extends GenericAuthority<ServiceCredentials> {
}
