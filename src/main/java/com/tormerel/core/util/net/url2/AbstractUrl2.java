/*
 * Base for URLs whose full text is fixed at construction: a subclass parses the input once,
 * getFullUrl returns that result unchanged, and path appends are ignored.
 */
package com.tormerel.core.util.net.url2;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.net.url.UrlUtil;

import java.net.MalformedURLException;

import org.apache.commons.lang3.builder.ToStringBuilder;

abstract public class AbstractUrl2 extends AbstractUrl {
    private final String resolvedUrl;

    public AbstractUrl2(final String value, final String fallbackPrefix) {
        try {
            // When UrlUtil.extractScheme finds no scheme, the fallback prefix goes in front, so
            // value "a/b" with prefix "p:" is parsed as "p:a/b".
            final String path = UrlUtil.extractScheme(value) == null ? fallbackPrefix + value : value;
            // parseUrl runs from this constructor, before subclass field initializers have run, so
            // an implementation must not depend on its own instance fields.
            resolvedUrl = parseUrl(path);
        } catch (final Exception ex) {
            // Any failure, including MalformedURLException, is rethrown wrapped with both the raw
            // value and the prefix.
            throw ThrowableUtil.wrap("failed to parse '" + value + "' (type '" + fallbackPrefix + "')", ex);
        }
    }

    abstract protected String parseUrl(String value) throws MalformedURLException;

    @Override
    public final String getFullUrl() {
        return resolvedUrl;
    }

    @Override
    public final void appendPath(String path, boolean canAddPrefix) {
        // interface but nothing to do there
    }

    @Override
    public String toString() {
        final ToStringBuilder b = new ToStringBuilder(this);
        b.appendSuper(super.toString());
        return b.toString();
    }
}
