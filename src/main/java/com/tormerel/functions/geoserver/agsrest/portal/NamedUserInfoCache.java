package com.tormerel.functions.geoserver.agsrest.portal;

/**
 * NamedUserInfoCache.
 */
public interface NamedUserInfoCache extends com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.NamedUserInfoCache {
}
