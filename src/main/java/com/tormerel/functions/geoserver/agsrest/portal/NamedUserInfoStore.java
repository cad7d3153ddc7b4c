package com.tormerel.functions.geoserver.agsrest.portal;

/**
 * NamedUserInfoStore.
 */
public interface NamedUserInfoStore {
}
