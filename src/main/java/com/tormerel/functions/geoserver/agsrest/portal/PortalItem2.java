package com.tormerel.functions.geoserver.agsrest.portal;

import java.util.Optional;

/**
 * PortalItem2.
 */
public interface PortalItem2 {

    /**
     * The id of the item on its portal; empty when the item is not known to a portal.
     */
    Optional<String> getItemId();
}
