/*
 * Builds log lines as Cache 'name' - followed by the input passed through
 * PasswordMasker.maskPassword, for example Cache 'orders [#3]' - then the masked message.
 */
package com.tormerel.core.util.cache;

import com.tormerel.core.security.credentials.PasswordMasker;

import org.apache.commons.lang3.StringUtils;

class CacheKeyFormatter {

    private final String cacheName;

    CacheKeyFormatter(String cacheName) {
        this.cacheName = cacheName;
    }

    String format(String input) {
        return new StringBuilder("Cache ")
                .append(StringUtils.wrap(cacheName, "'"))
                .append(" - ")
                .append(PasswordMasker.maskPassword(input))
                .toString();
    }

}
