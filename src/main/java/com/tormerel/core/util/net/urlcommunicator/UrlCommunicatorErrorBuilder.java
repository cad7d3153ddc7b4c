/*
 * The builder collects the request URL through withUrl or withWorker, then create turns it into
 * the exception. Set the URL before calling create, because create reads whichever URL was set
 * last. The proxy settings are fixed at construction and appear in the message only when a proxy
 * is in use.
 */
package com.tormerel.core.util.net.urlcommunicator;

import com.tormerel.core.util.ErrorCode;
import com.tormerel.core.util.net.proxy.ProxySettings;
import com.tormerel.core.util.net.request.Request2;

/**
 * Builds the {@link UrlCommunicatorException} of a failed request: the message, the requested URL
 * (masked) and, where a proxy was used, the proxy.
 */
class UrlCommunicatorErrorBuilder {

    private final ProxySettings proxySettings;
    /**
     * Null until withUrl or withWorker sets it, and a later call replaces an earlier one.
     */
    private String url;

    UrlCommunicatorErrorBuilder(final ProxySettings proxySettings) {
        this.proxySettings = proxySettings;
    }

    UrlCommunicatorErrorBuilder withUrl(final String url) {
        this.url = url;
        return this;
    }

    UrlCommunicatorErrorBuilder withWorker(final Request2 request) {
        // A null request, or one without a URL worker, leaves any earlier URL unchanged.
        if (request != null && request.getUrlWorker() != null) {
            this.url = request.getUrlWorker().getFullUrl();
        }
        return this;
    }

    UrlCommunicatorException create(final String message, final Throwable cause, final ErrorCode errorCode, final Object... parameters) {
        // A null message becomes empty, so with a proxy the message starts with " (proxy: ...)".
        final StringBuilder details = new StringBuilder(message == null ? "" : message);
        if (proxySettings != null && proxySettings.hasProxy()) {
            details.append(" (proxy: ").append(proxySettings).append(")");
        }
        // A null URL stays null and is passed on unmasked.
        final String maskedUrl = url == null ? null : com.tormerel.core.security.credentials.PasswordMasker.maskPassword(url);
        return new UrlCommunicatorException(details.toString(), maskedUrl, cause, errorCode, parameters);
    }
}
