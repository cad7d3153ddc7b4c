package com.tormerel.functions.geoserver.agsrest.portal;

/**
 * NamedUserInfos.
 */
public interface NamedUserInfos {
}
