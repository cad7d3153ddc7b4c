package com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority;

import com.tormerel.comm.IToken;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.BaseCredentials;
import com.tormerel.functions.geoserver.agsrest.portal.PortalAccessor;
import com.tormerel.functions.geoserver.agsrest.portal.PortalCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * Authority tied to a portal cache that may also supply a token without credentials.
 */
public interface TokenHolderAuthority<T extends BaseCredentials> extends TokenAuthority<PortalCache, T>, PortalAccessor {

    Optional<IToken> getDefaultToken();

    /**
    * The name of the token service the authority asks; by default its system URL.
    */
    default String getServiceName() {
        return requireSystemUrl();
    }

    /**
     * The services or portal items of the list that belong to this authority's portal: those whose
     * system URL is the authority's (compared without case and trailing slashes), in list order.
     */
    default <R> List<R> filterAccessible(final List<R> resources) {
        final Optional<String> systemUrl = getSystemUrl().map(TokenHolderAuthority::normalizeSystemUrl);
        if (!systemUrl.isPresent()) {
            return new ArrayList<>();
        }
        final List<R> accessible = new ArrayList<>();
        for (final R resource : resources) {
            final boolean samePortal = PortalAccessor.collectSystemUrls(Collections.singletonList(resource)).stream()
                    .map(TokenHolderAuthority::normalizeSystemUrl)
                    .anyMatch(systemUrl.get()::equals);
            if (samePortal) {
                accessible.add(resource);
            }
        }
        return accessible;
    }

    private static String normalizeSystemUrl(final String url) {
        String normalized = url.trim();
        while (normalized.endsWith("/")) {
            normalized = normalized.substring(0, normalized.length() - 1);
        }
        return normalized.toLowerCase(Locale.ENGLISH);
    }

}
