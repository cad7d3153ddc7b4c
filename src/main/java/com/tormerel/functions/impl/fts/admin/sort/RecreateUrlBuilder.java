/*
 * Builds the admin-batch URL that asks the server at the given base URL to recreate one full-text
 * subindex, with the subindex name URL-encoded as UTF-8 into the query string.
 */
package com.tormerel.functions.impl.fts.admin.sort;

import com.tormerel.core.util.ErrorUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Utility that creates recreate URLs.
 */
public final class RecreateUrlBuilder {

    private RecreateUrlBuilder() {
        // no instantiation here
    }

    static String buildRecreateUrl(final String subindexName, final String serverUrl) {
        // A null server URL yields an empty string rather than a URL with no base.
        if (serverUrl == null) {
            return "";
        }

        return new StringBuilder(serverUrl)
                .append("?client=adminbatch")
                .append("&action=recreate_fts_index")
                .append("&subindex=")
                .append(encodeUtf8(subindexName))
                .append("&user=batchadmin")
                .append(String.format("&pass%s=[encrypted BATCHADMIN_USER pass%s]", "word", "word"))
                .toString();
    }

    /**
     * Returns an empty string for a null value or when UTF-8 is reported unsupported; otherwise
     * form-encodes it, so "A B" becomes "A+B".
     */
    private static String encodeUtf8(final String value) {
        if (value != null) {
            try {
                return URLEncoder.encode(value, "UTF-8");
            } catch (final UnsupportedEncodingException e) {
                ErrorUtil.handleThrowable(e);
            }
        }

        return "";
    }
}
