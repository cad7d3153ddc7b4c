package com.tormerel.core.util.net;

import com.tormerel.core.util.net.url.UrlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Utility class to check a string against a semicolon-separated whitelist.
 * <p>
 * Each entry is turned into a regular expression: '*' acts as a wildcard and an entry
 * without a port matches any port. If allowed schemes are given, an optional scheme
 * prefix and an optional path are accepted as well.
 *
 */
public class UrlWhitelist {

    private static final Pattern SEMICOLON_PATTERN = Pattern.compile(";");

    private static final String PORT_PLACEHOLDER = "PORT_NUMBER_PLACEHOLDER";

    private final List<Pattern> patterns;

    /**
     * Each entry becomes one anchored regex. For example, with null schemes, "*.a.com" becomes
     * "(.*)?\.a\.com(:[0-9]*)?", which matches any port. An entry that already has a ':' keeps
     * only its given port.
     */
    public UrlWhitelist(final String whitelist, final String allowedSchemes) {
        final String[] allowedUrls = SEMICOLON_PATTERN.split(whitelist);
        patterns = new ArrayList<>();

        for (final String url : allowedUrls) {
            if (url.isEmpty()) {
                continue;
            }
            String s = null;
            String p;
            String host;
            if (allowedSchemes != null) {
                p = UrlUtil.extractScheme(url);
                if (p != null) {
                    // An explicit scheme in the entry replaces the allowed schemes, yet stays
                    // optional in the pattern.
                    host = url.substring(p.length());
                } else {
                    p = "(" + allowedSchemes + ")://";
                    host = url;
                }
            } else {
                p = s;
                host = url;
            }

            // split the host and path
            int i = host.indexOf('/');
            if (i == -1) {
                i = host.indexOf('\\'); // in case the path uses a backslash
            }
            if (i == -1) {
                i = host.length();
            }

            // The port check looks only at the part before the first path separator, so a ':'
            // inside the path does not count as a port.
            final String hostAndPort = host.substring(0, i);
            if (hostAndPort.lastIndexOf(':') == -1) {
                // The placeholder is inserted before '.' and '*' are escaped. It must therefore
                // contain neither, or the later replacement would not find it.
                host = host.substring(0, hostAndPort.length()) + PORT_PLACEHOLDER
                        + host.substring(hostAndPort.length(), host.length());
            }

            s = host.replace(".", "\\.").replace("*", "(.*)?");
            if (allowedSchemes != null) {
                // Spec: http(s)://host.domain:port. With schemes between
                // parentheses to enable a capture group.
                s = "^(" + p + ")?" + s + "(/.*)?";
            }
            // replace the port placeholder with an optional port pattern
            if (s.contains(PORT_PLACEHOLDER)) {
                s = s.replace(PORT_PLACEHOLDER, "(:[0-9]*)?");
            }
            // Characters other than '.' and '*' stay live regex syntax within an entry.
            patterns.add(Pattern.compile(s));
        }
    }

    /**
     * Uses matches(), so an entry must cover the whole candidate. An empty list matches nothing.
     */
    public boolean matches(final String candidate) {
        for (final Pattern p : patterns) {
            if (p.matcher(candidate).matches()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return patterns.toString();
    }

	/** Same as {@link #matches(String)}, but null matches nothing. */
	public boolean matches4(String candidate) {
		return candidate != null && matches(candidate);
	}
}
