package com.tormerel.functions.geoserver.agsrest.portal;

import java.util.Optional;

/**
 * Gives the system URL of the portal something belongs to, if it belongs to one.
 */
public interface SystemUrlProvider extends PortalAccessor {

    @Override
    Optional<String> getSystemUrl();
}
