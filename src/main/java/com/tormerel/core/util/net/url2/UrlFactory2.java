/*
 * Turns a raw address into an HttpUrl, choosing its synServer flag and, when needed, a base. Text
 * that java.net.URL accepts is used as is and is flagged when its host is a local address or
 * equals the host of the current subsession's base URL. Other text is tested for a leading host
 * name that ends in a known top-level domain. If one is found, the text becomes an unflagged
 * absolute http address; if not, it is resolved against the subsession base through UrlBuilder and
 * flagged.
 */
package com.tormerel.core.util.net.url2;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.macaddress.NetworkInfo;
import com.tormerel.core.util.net.url.UrlUtil;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

final class UrlFactory2 {
    /**
     * Resolved from the injector once, when this class is initialized, so the injector must be
     * ready before first use.
     */
    private final static NetworkInfo hostResolver = InjectorHolder.getInjector().getInstance(NetworkInfo.class);

    private UrlFactory2() {}

    static Url create(final String aUrl, final CharsetType encoding) {
        try {
            return new HttpUrl(aUrl, isLocalHost(aUrl), encoding);
        } catch (MalformedURLException throwable) {
            ErrorUtil.handleThrowable(throwable);
            return createFallback(aUrl, encoding);
        }
    }

    private static Url createFallback(final String aUrl, final CharsetType encoding) {
        try {
            boolean relative = true;

            try {
                // True means the text did not look like a host name; a parsing error leaves it
                // true, so the text is tried relative to the session base.
                relative = hasValidHost(aUrl);
            } catch (Exception ex) {
                ThrowableUtil.wrapWithCode("Cannot resolve the URL " + aUrl + " as valid HTTP URL. Try it as relative to the session base url", ex, LOG_ERROR_CODE.FAILOVER).log();
            }

            return relative ? createRelative(aUrl, encoding) : new HttpUrl(aUrl, false, encoding);
        } catch (MalformedURLException e) {
            throw ThrowableUtil.wrap("Cannot resolve the malformed string as a valid url: " + aUrl, e);
        }
    }

    private static Url createRelative(final String aUrl, final CharsetType encoding) throws MalformedURLException {
        WebSession subSession = SubsessionManager.getCurrent();

        String resolvedUrl = new UrlBuilder().setBaseUrl(subSession).setPath(aUrl).build();

        // new URL to check to url validation
        new URL(resolvedUrl);
        // The new URL above throws MalformedURLException when the joined text is still not a URL,
        // for example with no session base, and createFallback wraps that error.
        return new HttpUrl(resolvedUrl, true, encoding);
    }

    private static boolean hasValidHost(final String aUrl) throws URISyntaxException {
        boolean relative = true;

        if (!Objects.isVoid(aUrl)) {
            final String clearUrl;
            if (aUrl.indexOf('/') > -1) {
                clearUrl = aUrl.substring(0, aUrl.indexOf('/'));
            } else if (aUrl.indexOf('?') > -1) {
                clearUrl = aUrl.substring(0, aUrl.indexOf('?'));
            } else {
                clearUrl = aUrl;
            }
            URI uri = new URI(HttpUrl.httpPrefix + clearUrl).normalize();
            final String host = uri.getHost();
            if (host != null && host.indexOf('.') > -1 && host.indexOf('.') <= host.length() - 2 && UrlUtil.isTopLevelDomain(host.substring(host.lastIndexOf('.') + 1))) {
                relative = false;
            }
        }

        return relative;
    }

    private static boolean isLocalHost(final String aUrl) throws MalformedURLException {
        URL javaUrl = new URL(aUrl);
        String host = javaUrl.getHost();

        if (hostResolver.isLocalAddress(host)) {
            return true;
        }

        WebSession subSession = SubsessionManager.getCurrent();
        if (subSession == null) {
            return false;
        }

        // Host strings are compared exactly with equals; with no subsession or no base URL, the
        // host is not treated as local.
        return sameHost(subSession.getBaseUrl(), javaUrl);
    }

    private static boolean sameHost(String baseUrl, final URL javaUrl) throws MalformedURLException {
        if (baseUrl == null) {
            return false;
        }

        baseUrl = new URL(baseUrl).getHost();

        if (baseUrl == null) {
            return false;
        }

        return baseUrl.equals(javaUrl.getHost());
    }
}
