package com.tormerel.core.util.net.url2;

import static java.util.Optional.ofNullable;
import static org.apache.commons.lang3.StringUtils.defaultString;
import static org.apache.commons.lang3.StringUtils.isEmpty;
import static org.apache.commons.lang3.StringUtils.isNotEmpty;

import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.util.net.url.UrlUtil;

/**
 * Builds a full URL path based on a {@link WebSession} object and a `path` input.
 */
class UrlBuilder {
    private String baseUrl;
    private String path;

    UrlBuilder setBaseUrl(final WebSession session) {
        baseUrl = baseUrlOf(session);
        return this;
    }

    UrlBuilder setPath(final String path) {
        this.path = defaultString(path, "");
        return this;
    }

    String build() {
        final StringBuilder result = new StringBuilder();
        boolean isRelative = isRelativeUrl(path);

        appendBase(isRelative, result);
        appendPath(isRelative, result);

        return result.toString();
    }

    private void appendBase(boolean isRelative, StringBuilder result) {
        if (isNotEmpty(baseUrl)) {
            // An absolute path drops the base entirely.
            if (isRelative || isEmpty(path)) {
                result.append(baseUrl);
            }
        }
    }

    private void appendPath(boolean isRelative, StringBuilder result) {
        if (isEmpty(path)) {
            return;
        }

        appendSeparator(isRelative, result);
        appendScheme(isRelative, result);
        result.append(path);
    }

    private void appendSeparator(boolean isRelative, StringBuilder result) {
        if (isRelative && isNotEmpty(result) && !path.startsWith("/")) {
            result.append("/");
        }
    }

    private void appendScheme(boolean isRelative, StringBuilder result) {
        if (!isRelative) {
            if (UrlUtil.extractScheme(path) == null) {
                result.append(HttpUrl.httpPrefix);
            }
        }
    }

    private static boolean isRelativeUrl(final String urlOrPath) {
        if (isEmpty(urlOrPath)) {
            return false;
        }

        if (urlOrPath.startsWith("/")) {
            return true;
        }

        // Any text that starts with "http" is treated as absolute, whether or not a colon follows.
        return !urlOrPath.startsWith("http") && !hasScheme(urlOrPath);
    }

    private static boolean hasScheme(String urlOrPath) {
        int colon = urlOrPath.indexOf(':');
        if (colon == -1) {
            return false;
        }
        int slash = urlOrPath.indexOf('/');
        // A colon counts as a scheme only when it comes before the first slash: "a:b/c" has a
        // scheme, "a/b:c" does not.
        return slash == -1 || colon < slash;
    }

    private static String baseUrlOf(WebSession session) {
        return ofNullable(session).map(s -> defaultString(s.getBaseUrl(), "")).orElseGet(() -> "");
    }
}
