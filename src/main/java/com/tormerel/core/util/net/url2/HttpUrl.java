/*
 * Builds an http or https URL from a raw string, keeping the scheme, user info, host, port and
 * encoded path in the inherited pathBuilder. The constructor normalizes the input, adds an http
 * scheme when none is found, re-encodes each path segment and passes the query to parseQuery.
 * Later appendPath calls extend the path and set hasPath. getFullUrl uses hasPath to pick the text
 * that goes before the query.
 */
package com.tormerel.core.util.net.url2;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.http.servlet.HttpRequestUtil;
import com.tormerel.core.util.net.url.UrlUtil;

import java.net.URL;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class HttpUrl extends AbstractUrl {
    /**
     * Matches forward and back slashes, so backslashes in the path come out as '/' in the rebuilt
     * URL.
     */
    private static final Pattern pathSeparator = Pattern.compile("[/\\\\]");
    protected static final String httpPrefix = "http://";
    protected static final String httpsPrefix = "https://";
    private boolean hasPath;

    public HttpUrl(final String aUrl, final boolean synServer, final CharsetType encoding) {
        try {
            String resultUrl = "";

            if (!Objects.isVoid(aUrl)) {
                resultUrl = UrlFactory.normalizePubPath(aUrl);
            }

            String url = UrlUtil.extractScheme(resultUrl) == null ? (httpPrefix + resultUrl) : resultUrl;

            final URL u = new URL(url);
            final String u_userInfo = u.getUserInfo();
            baseUrl = u.getHost();
            final int port = u.getPort();
            fragment = u.getRef();
            this.encoding = encoding;

            pathBuilder.append(u.getProtocol());
            pathBuilder.append("://");
            if (u_userInfo != null) {
                pathBuilder.append(u_userInfo);
                pathBuilder.append("@");
            }
            pathBuilder.append(baseUrl);

            // getPort returns -1 when no port is written, so only an explicit port is kept.
            if (port >= 0) {
                pathBuilder.append(":");
                pathBuilder.append(port);
            }

            final String path = u.getPath();
            // For example, "/a/" splits into "" and "a", because trailing empty parts are dropped,
            // and joins back to "/a". The leading empty part restores the first slash.
            final String[] partialPaths = pathSeparator.split(path);
            for (int i = 0; i < partialPaths.length; i++) {
                if (i > 0) {
                    pathBuilder.append("/");
                }
                pathBuilder.append(UrlUtil.encodeText(partialPaths[i], encoding));
            }

            // keep the trailing slash of the original url
            if (path.endsWith("/")) {
                pathBuilder.append("/");
            }
            // A path "/a" gives two parts, so hasPath is true. An empty path, or just "/", gives
            // fewer, so hasPath is false.
            hasPath = partialPaths.length > 1;

            final String query = u.getQuery();
            parseQuery(query);
            this.synServer = synServer;
        } catch (final Exception e) {
            // Any failure, such as a malformed URL, is rethrown wrapped together with the input
            // string.
            throw ThrowableUtil.wrap("failed to instantiate url string from: " + aUrl, e);
        }
    }

    @Override
    public String getFullUrl() {
        if (!hasPath && !pathBuilder.toString().endsWith("/")) {
            return buildString("/?");
        }
        return buildString("?");
    }

    @Override
    public void appendPath(final String path, final boolean canAddPrefix) {

        if (StringUtils.isEmpty(path)) {
            if (canAddPrefix) {
                appendPath("", "/", true);
            }
            return;
        }

        // validate stays true only if every character is '/'.
        boolean validate = true;
        for (int i = 0; i < path.length(); i++) {
            if (!"/".equals(String.valueOf(path.charAt(i)))) {
                validate = false;
                break;
            }
        }

        if (validate) {
            // the string contains only /
            appendPath("", "/", true);
        }

        // Only the first segment depends on canAddPrefix; every later segment is joined with '/'.
        boolean doSeparator = canAddPrefix;
        final String[] partialPaths = HttpRequestUtil.PATH_SEPARATOR_PATTERN.split(path);
        for (final String partialPath : partialPaths) {
            appendPath(UrlUtil.encodeText(partialPath, encoding), "/", doSeparator);
            doSeparator = true;
        }
        hasPath = true;
    }

    public void setEncoding(final CharsetType encoding) {
        this.encoding = encoding;
    }

    public void toHttps() {
        pathBuilder = new StringBuilder(pathBuilder.toString().replace(httpPrefix, httpsPrefix));
    }

    @Override
    public String toString() {
        final ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        b.appendSuper(super.toString());
        b.append("hasPath", hasPath);
        return b.toString();
    }

	/** True for an https URL. */
	public boolean isSecure() {
		String url = pathBuilder.toString();
		return url.regionMatches(true, 0, "https://", 0, 8);
	}
}
