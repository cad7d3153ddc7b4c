/*
 * Groups base credentials used for service access; it adds no members of its own.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials;

public interface ServiceCredentials extends BaseCredentials {
    
}
