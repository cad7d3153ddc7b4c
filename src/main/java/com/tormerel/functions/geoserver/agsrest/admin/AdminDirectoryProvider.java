package com.tormerel.functions.geoserver.agsrest.admin;

/**
 * AdminDirectoryProvider.
 */
public interface AdminDirectoryProvider {
}
