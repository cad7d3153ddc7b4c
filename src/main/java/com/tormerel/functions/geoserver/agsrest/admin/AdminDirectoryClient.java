package com.tormerel.functions.geoserver.agsrest.admin;

/**
 * AdminDirectoryClient.
 */
public interface AdminDirectoryClient {
}
