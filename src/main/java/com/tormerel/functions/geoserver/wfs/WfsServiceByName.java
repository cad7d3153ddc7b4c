/*
 * WFS service known only by its server URL, with no WFS configuration and default map-service
 * properties; its host URL serves as identifier.
 */
package com.tormerel.functions.geoserver.wfs;

import com.tormerel.core.config.project.MAPSERVICE_PROPERTIES_Config;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.annotation.RuntimeMarker;

import java.util.Optional;

@RuntimeMarker
public class WfsServiceByName extends AbstractWfsService {

    public WfsServiceByName(final String serverUrl, final Optional<Credentials> credentials) {
        // The null configuration makes getServiceConfig, getOgcService and prepareRetry return
        // null, and initialize is not called here.
        super(null, serverUrl, new MAPSERVICE_PROPERTIES_Config(), credentials);
    }

    @Override
    public String getIdentifier() {
        // Two services created from the same host URL share one identifier.
        return getHostUrl();
    }

}
