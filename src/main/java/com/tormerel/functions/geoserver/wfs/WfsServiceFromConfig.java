/*
 * WFS service built from a WFS service configuration. Server URL, map-service properties and
 * credentials all come from that configuration, and its map-service id serves as identifier.
 */
package com.tormerel.functions.geoserver.wfs;

import com.tormerel.core.config.project.WFS_SERVICE_Config;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl.CredentialsFactory;

public class WfsServiceFromConfig extends AbstractWfsService {

    public WfsServiceFromConfig(final WFS_SERVICE_Config serviceConfig) {
        // The configuration must not be null, as its getters run as arguments before the base
        // constructor.
        super(serviceConfig,
                serviceConfig.getServer(),
                serviceConfig.getMAPSERVICE_PROPERTIES(),
                CredentialsFactory.fromOgcServiceConfig(serviceConfig));

        // Called only after the base constructor has stored every field, so normalizeServer sees a
        // fully built service.
        initialize();
    }

    @Override
    public String getIdentifier() {
        // The map-service id becomes the identifier as a string.
        return String.valueOf(getServiceConfig().getId_Mapservice());
    }

    /**
     * Whether the given name names this service, as {@link #matchesService(String)}.
     */
    public boolean matches(final String name) {
        return matchesService(name);
    }

}
