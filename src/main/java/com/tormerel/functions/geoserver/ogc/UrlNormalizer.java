/*
 * Builds and parses service keys of the form "<lowercase protocol>|<normalized host URL>" and
 * finalizes request URLs. buildServiceUrl produces the prefixed form, and getNormalizedUrl splits
 * it again by trying each ServiceType prefix and normalizes the remainder. finalizeUrl re-adds URL
 * and path valued parameters unencoded, sorts the parameters and returns the full URL text.
 */
package com.tormerel.functions.geoserver.ogc;

import com.tormerel.commons.util.FileSystemUtil;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.UnencodedNvParameter;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url.UrlUtil;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.ServiceUrlBuilder;
import com.tormerel.functions.geoserver.ogc.capabilities.OgcParameters;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.log4j.Level;

/** Normalizes UMDB URLs */
public class UrlNormalizer implements ServiceUrlBuilder {

    /**
     * Filled once by the static block with every OGC parameter description and returned as is by
     * getParameterDescriptions.
     */
    private static final IParameterDescription<?>[] parameterDescriptions;

    static {
        List<IParameterDescription<?>> temp = new ArrayList<IParameterDescription<?>>();
        for (IParameterDescription<?> candidate : OgcParameters.getAllParameters())
            temp.add(candidate);
        parameterDescriptions = temp.toArray(new IParameterDescription[temp.size()]);
    }

    /** {@inheritDoc} */
    @Override
    public String buildServiceUrl(final ServiceDescriptor<?> serviceDesc) {
        // Casts without a check, so any descriptor that is not an AbstractOgcService throws
        // ClassCastException.
        AbstractOgcService<?> service = (AbstractOgcService<?>) serviceDesc;
        return getPrefix(service.getProtocol()) + normalizeUrl(service.getHostUrl());
    }

    @Override
    public String getNormalizedUrl(final String url) {
        try {
            // Tries the protocols in declaration order. Prefixes cannot overlap: "wmts|x" fails
            // "wms|" at its fourth character and only matches "wmts|".
            for (ServiceType candidate : ServiceType.values()) {
                String prefix = getPrefix(candidate);
                if (url.startsWith(prefix))
                    return prefix + normalizeUrl(url.substring(prefix.length()));
            }
        } catch (UncheckedException ex) {
            // A failure while normalizing is not passed on: it is logged at INFO and the input
            // comes back unchanged.
            if (Logs.GEOSERVER.isEnabledFor(Level.INFO))
                Logs.GEOSERVER.info(String.format("FAILED :: Normalizing UMDB url %s. Returns the original one: %s", url, ex));
            return url;
        }

        // A URL without any known protocol prefix yields null, not the input.
        return null;
    }

    @Override
    public String finalizeUrl(final Url url) {
        // Parameters holding URLs or file paths are re-added as unencoded parameters.
        Set<NvParameter> keysForEncoding = url.getParameters()
                .stream()
                .filter(parameter -> UrlUtil.isValidHttpUrlStrict(parameter.getValue()))
                .collect(Collectors.toSet());
        // Each parameter whose value is a strict HTTP URL is removed by name and re-added as an
        // unencoded parameter with the same value.
        keysForEncoding.forEach(item -> url.removeParameter(item.getName(), true));
        keysForEncoding.forEach(item -> url.addParameter(new UnencodedNvParameter(item.getName(), item.getValue())));

        // A second pass does the same for values that look like file paths with '/' separators.
        keysForEncoding = url.getParameters()
                .stream()
                .filter(parameter -> FileSystemUtil.isFilePathWithSeperator(parameter.getValue(), "/"))
                .collect(Collectors.toSet());
        keysForEncoding.forEach(item -> url.removeParameter(item.getName(), true));
        keysForEncoding.forEach(item -> url.addParameter(new UnencodedNvParameter(item.getName(), item.getValue())));

        url.sortParameters();
        // Parameters are sorted so equal sets give equal text. The replace is case-sensitive, so
        // only the lowercase "%3a" becomes ':' and "%3A" stays.
        return url.getFullUrl()
                .replace("%3a", ":");
    }

    @Override
    public IParameterDescription<?>[] getParameterDescriptions() {
        return parameterDescriptions;
    }

    private static String getPrefix(final ServiceType protocol) {
        // The separator '|' follows the lowercase name, e.g. WFS gives "wfs|".
        return protocol.getLowercaseName() + '|';
    }

    /**
     * The URL in its normalized form, as {@link #getNormalizedUrl(String)}.
     */
    public String normalize(final String url) {
        return getNormalizedUrl(url);
    }
}
