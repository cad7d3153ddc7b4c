package com.tormerel.functions.geoserver;

import com.tormerel.core.config.project.Service;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.net.url.UrlUtil;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Builds and normalizes service URLs so equal services compare equal.
 */
public interface ServiceUrlBuilder {

    String buildServiceUrl(ServiceDescriptor<?> info);

    /**
     * Returns null unless overridden.
     */
    default String getNormalizedUrl(String originalUrl) {
        return null;
    }

    /**
     * Normalizes with the service's parameters kept case sensitive, the result lower-cased and a
     * trailing slash stripped.
     */
    default String normalizeUrl(String url) {
        return normalizeWithParams(url, getParameterDescriptions(), true, true, false);
    }

    default String normalizeWithParams(String url, IParameterDescription<?>[] parameterIDs, boolean isCaseSensitiveCheckChecked,
                                       boolean isCaseConsideredSame, boolean withParams) {
        // A blank URL normalizes to a bare scheme instead of failing.
        if (StringUtils.isBlank(url)) {
            return "http://";
        }

        Url normalized = UrlFactory.INSTANCE.createUrl(url);

        // Each known parameter is removed; it is only put back, with a lower-cased name, when the
        // case-sensitive flag is false.
        for (IParameterDescription<?> p : parameterIDs) {
            String paramValue = normalized.getParameter(p.getName(), false);
            normalized.removeParameter(p.getName(), false);
            if (!isCaseSensitiveCheckChecked) {
                normalized.setParameter(p.getName().toLowerCase(Locale.ENGLISH), paramValue);
            }
        }
        // Parameters are sorted first so ordering differences do not give different URLs.
        String finalUrl = finalizeUrl(normalized);
        if (isCaseConsideredSame) {
            finalUrl = finalUrl.toLowerCase(Locale.ENGLISH);
        }
        if (!withParams) {
            finalUrl = StringUtils.stripEnd(finalUrl, "/");
        }
        return finalUrl;
    }

    default String normalizeStrippingParams(String url) {
        return normalizeWithFilter(url, new HashSet<>());
    }

    /**
     * An empty ignore set clears all parameters; otherwise only the given keys are removed.
     */
    default String normalizeWithFilter(String url, Set<String> ignoredParamKeys) {
        if (StringUtils.isNotBlank(url)) {
            Url normalized = UrlFactory.INSTANCE.createUrl(url);
            if (ignoredParamKeys.isEmpty()) {
                normalized.clearParameters();
            } else {
                for (String key : ignoredParamKeys) {
                    normalized.removeParameters(key, false);
                }
            }

            String httpUrl = finalizeUrl(normalized);
            return UrlUtil.extractHttpUrl(httpUrl);
        }
        // Blank input gives an empty string, unlike normalizeWithParams.
        return "";
    }

    IParameterDescription<?>[] getParameterDescriptions();

    /**
     * The final form of the URL of the given service, its key (e.g. "wms|" and the normalized URL) as
     * {@link #buildServiceUrl(ServiceDescriptor)} gives it, its URL part finalized as {@link #finalizeUrl(Url)}.
     */
    default String finalizeUrl(ServiceDescriptor<?> service) {
        return buildServiceUrl(service);
    }

    default String finalizeUrl(Url normalized) {
        normalized.sortParameters();
        return normalized.getFullUrl();
    }

    /**
     * Warns once per service when the stored URL differs from the locally normalized one; blank
     * stored URLs are skipped.
     */
    default void warnIfUrlNotNormalized(String fullUrl, String value, Service service) {
        if (StringUtils.isBlank(fullUrl)) {
            return;
        }
        String applicationUrl = normalizeUrl(value);
        if (!StringUtils.equals(fullUrl, applicationUrl)) {
            String message = "Different Service URLs generated in WebOffice Author (" + fullUrl + ") and in the WebOffice Application (" + applicationUrl + ").";
            // Warning is added only if not already present, so repeat checks do not duplicate it.
            if (!service.hasWarning(LOG_ERROR_CODE.UM_SERVICE_NAME_NOT_NORMALIZED)) {
                service.addWarning(message, null, LOG_ERROR_CODE.UM_SERVICE_NAME_NOT_NORMALIZED);
            }
        }
    }

    /**
     * Checks the URL stored by the author tool against the normalized form of the configured one, as
     * {@link #warnIfUrlNotNormalized(String, String, Service)}.
     */
    default void formatName(String fullUrl, String value, Service service) {
        warnIfUrlNotNormalized(fullUrl, value, service);
    }

    /**
     * Registers the configured server URL of a service: checks the URL stored by the author tool
     * against the normalized form of the configured one, as
     * {@link #warnIfUrlNotNormalized(String, String, Service)}.
     */
    default void register(String fullUrl, String value, Service service) {
        warnIfUrlNotNormalized(fullUrl, value, service);
    }

    default String sanitizeUrl(String serviceUrl) {
        String url = UrlUtil.extractScheme(serviceUrl);
        if (StringUtils.isBlank(url)) {
            url = "http://";
        }
        return url;
    }

    /**
     * The URL in its normalized form, as {@link #normalizeUrl(String)} but keeping its case (the
     * callers find the server type, e.g. "GeocodeServer", in its path).
     */
    default String normalize(String url) {
        return normalizeWithParams(url, getParameterDescriptions(), true, false, false);
    }
}
