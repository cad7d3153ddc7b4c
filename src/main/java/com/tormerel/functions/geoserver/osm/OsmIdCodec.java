/*
 * Encodes an OsmMapService as an id made of the prefix "osm|" followed by its normalized protocol
 * and host URL, and turns such ids back into normalized URLs. It offers no parameter descriptions.
 */
package com.tormerel.functions.geoserver.osm;

import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.ServiceUrlBuilder;

public class OsmIdCodec implements ServiceUrlBuilder {

    private final static String PREFIX = "osm|";
    /**
     * One empty array, created once and returned on every call.
     */
    private final static IParameterDescription<?>[] PARAMETERS = new IParameterDescription<?>[0];

    @Override
    public String buildServiceUrl(final ServiceDescriptor<?> snippet) {
        final OsmMapService servic = (OsmMapService) snippet;
        // Only OsmMapService descriptors are accepted, since any other type fails the cast;
        // protocol and host are joined before normalizing.
        return PREFIX + normalizeId(servic.getProtocol() + servic.getHostUrl());
    }

    @Override
    public String getNormalizedUrl(final String url) {
        // Strings without the prefix give null; for example, "osm|x" becomes normalizeUrl("x").
        return url.startsWith(PREFIX) ? normalizeId(url.substring(PREFIX.length())) : null;
    }

    @Override
    public IParameterDescription<?>[] getParameterDescriptions() {
        return PARAMETERS;
    }

    private String normalizeId(final String url) {
        return normalizeUrl(url);
    }

}
