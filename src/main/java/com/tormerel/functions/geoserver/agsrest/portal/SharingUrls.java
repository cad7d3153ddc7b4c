package com.tormerel.functions.geoserver.agsrest.portal;

import com.tormerel.core.config.appli.AUTHENTICATION_OAUTH_2_Config;

import org.apache.commons.lang3.StringUtils;

/**
 * Derives the system URL of a portal ("https://host/portal") from the URL of one of its sharing
 * REST resources ("https://host/portal/sharing/rest/generateToken").
 */
public final class SharingUrls {

    private static final String SHARING_SEGMENT = "/sharing";

    private SharingUrls() {
    }

    /**
     * The URL in front of "/sharing", without trailing slashes; a URL without that segment is only
     * stripped of its trailing slashes.
     */
    public static String toSharingUrl(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        final int index = StringUtils.indexOfIgnoreCase(trimmed, SHARING_SEGMENT + "/");
        if (index >= 0) {
            trimmed = trimmed.substring(0, index);
        } else if (StringUtils.endsWithIgnoreCase(trimmed, SHARING_SEGMENT)) {
            trimmed = trimmed.substring(0, trimmed.length() - SHARING_SEGMENT.length());
        }
        return StringUtils.stripEnd(trimmed, "/");
    }

    /**
     * The system URL of the portal an OAuth 2 configuration gets its tokens from.
     */
    public static String toSharingUrl(AUTHENTICATION_OAUTH_2_Config config) {
        return toSharingUrl(config.getOauth_Token_Service_Url());
    }
}
