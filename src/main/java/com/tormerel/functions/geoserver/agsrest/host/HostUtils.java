package com.tormerel.functions.geoserver.agsrest.host;

import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.RestTableLayer;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.endpoints.RestUrls;
import com.tormerel.functions.geoserver.agsrest.map.MapServerService;
import com.tormerel.functions.geoserver.feature.variants.ServiceVariant;
import com.tormerel.core.util.version.AgsVersion;
import com.tormerel.util.version.VersionNumberMisc;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * utilities related the operation on the arcgis host layer.
 */
public class HostUtils {
    /** trusted domains. */
    private static final Set<String> TRUSTED_DOMAINS = new HashSet<>();

    static {
        // trusted domains
        TRUSTED_DOMAINS.add("arcgisonline.com");
        // Subdomains of these already match through the suffix check, so these entries are also
        // covered by "arcgis.com".
        TRUSTED_DOMAINS.add("fly.maptiles.arcgis.com");
        TRUSTED_DOMAINS.add("arcgis.com");
        TRUSTED_DOMAINS.add("esri.com");
        TRUSTED_DOMAINS.add("tiledbasemaps.arcgis.com");
    }

    private HostUtils() {
        // util
    }

    /**
     * extracts the soe-gateway from the host type.
     *
     * @category host
     * @param host the host
     * @return the {@code host} itself or a wrapped-version providing access as soe gateway, where additional
     *         version-related services are available
     */
    public static SoeGatewayHost asSoeGateway(final RestHost host) {
        // An existing gateway is returned as is; any other host is wrapped and registered again.
        if (host instanceof SoeGatewayHost) {
            return (SoeGatewayHost) host;
        }

        return wrapAsSoeGateway(host);
    }

    /**
     * enriches an information unit about a host with that of the soe gateway.
     *
     * @param host the host
     * @return the wrapped instance with (currently) empty soe
     */
    protected static SoeGatewayHost wrapAsSoeGateway(final RestHost host) {
        final RestHostWithSoeGateway wrapped = new RestHostWithSoeGateway(host);
        // Replaces the plain host in the registry so later lookups find the gateway, but only if a
        // handle with that key already exists.
        RestHostRegistry.registerHost(wrapped);

        return wrapped;
    }

    public static Optional<RestHost> findHostByUrl(final String hostUrl) {
        // Creates and registers the host when it is missing, so the result is empty only if the
        // resource comes back null.
        return Optional.ofNullable(
                RestHostRegistry.updateNote(RestUrls.normalize(hostUrl)).getResource());
    }

    public static Optional<RestHost> findHostOf(final ServiceDescriptor<?> descriptor) {
        return findHostByUrl(descriptor.getHostUrl());
    }

    public static boolean isSameHost(final HostBound first, final HostBound second) {
        // Both sides must resolve a host; requireHost throws otherwise.
        return first.requireHost().equals(second.requireHost());
    }

    public static RestHost getHostOfService(final AbstractField af) {
        if (af == null) {
            return null;
        } else {
            return hostOfLayer(af.getQueryableLayer());
        }
    }

    private static RestHost hostOfLayer(final QueryableLayer<?> abstractQueryableLayer) {
        if (abstractQueryableLayer == null) {
            return null;
        } else if (abstractQueryableLayer instanceof RestTableLayer) {
            return ((RestTableLayer) abstractQueryableLayer).getQueryableService().getHostBound().requireHost();
       } else if (abstractQueryableLayer.getQueryableService() instanceof com.tormerel.functions.geoserver.agsrest.map.MapServiceRest) {
            return ((com.tormerel.functions.geoserver.agsrest.map.MapServiceRest) abstractQueryableLayer.getQueryableService()).getService().requireHost();
        } else {
            return null;
        }
    }

    /**
     * Checks if the given version is at least the minimal supported version.
     *
     * @param versionText the version to be checked
     * @param serviceUrl  the ARCGIS server's url
     * @return true if the version is supported, and the URL is not blank
     */
    public static boolean isVersionSupported(final String versionText, final String serviceUrl) {
        // A blank version text counts as unknown, which then has to meet the minimum check.
        VersionNumberMisc readVersion = VersionNumberMisc.UNKNOWN;
        if (!StringUtils.isBlank(versionText)) {
            readVersion = AgsVersion.parse(versionText);
        }

        if (readVersion.isEqualOrGreater(AgsVersion.MINIMUM_VERSION) &&
                !StringUtils.isBlank(serviceUrl)) {
            return true;
        }
        return false;
    }

    /**
     * Checks if the given url contains one of the trusted domains.
     *
     * @param requestedUrl the host to be checked
     * @return {@code true} if the host is a trusted domain, otherwise {@code false}.
     */
    public static boolean isTrustedDomain(final String requestedUrl) {
        final String host = extractHost(requestedUrl);
        // Only lowercase letters, digits, dots and hyphens pass, so hosts with other characters or
        // IPv6 brackets are rejected.
        if (StringUtils.isEmpty(host) || !host.matches("[a-z0-9.\\-]+")) {
            return false;
        }
        // Needs an exact match or a dot before the suffix, so "evilarcgis.com" does not match but
        // "a.arcgis.com" does.
        return TRUSTED_DOMAINS.stream().anyMatch(n -> host.equals(n) || host.endsWith("." + n));
    }

    private static String extractHost(final String requestedUrl) {
        if (requestedUrl == null) {
            return null;
        }
        final String value = requestedUrl.trim();
        String host;
        try {
            host = new URL(value).getHost();
        } catch (final MalformedURLException e) {
            final int end = StringUtils.indexOfAny(value, "/?#\\");
            host = end < 0 ? value : value.substring(0, end);
            host = StringUtils.substringAfterLast("@" + host, "@");
            host = StringUtils.substringBefore(host, ":");
        }
        return host == null ? null : host.toLowerCase(Locale.ENGLISH);
    }
    
}
