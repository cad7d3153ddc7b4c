package com.tormerel.functions.geoserver.agsrest.portal;

import com.tormerel.core.config.appli.AUTHENTICATION_OAUTH_2_Config;

/**
 * SharingUrls.
 */
public interface SharingUrls {
}
