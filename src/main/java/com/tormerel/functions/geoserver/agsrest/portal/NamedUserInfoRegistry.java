package com.tormerel.functions.geoserver.agsrest.portal;

/**
 * NamedUserInfoRegistry.
 */
public interface NamedUserInfoRegistry {
}
