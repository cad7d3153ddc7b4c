package com.tormerel.functions.impl.externalapp3;

import com.tormerel.core.util.net.url2.Url;

/**
 * Interface to resolve a url based on the context.
 */
@FunctionalInterface
public interface UrlResolver {

    /**
     * Resolves the url based on the string.
     *
     * @param context the context or target.
     * @return the resolved url or {@code null}.
     */
    Url resolve(String context);
}
