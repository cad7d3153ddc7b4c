package com.tormerel.functions.geoserver.agsrest.admin;

/**
 * AdminClient.
 */
public interface AdminClient {

    Object findService(String string, String string1);
}
