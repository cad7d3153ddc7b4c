/*
 * Marks sources of layer configurations and makes them report this interface as their class type,
 * whatever the implementing class.
 */
package com.tormerel.core.catalog.portalitem;

import com.tormerel.core.catalog.ResourceAgent;
import com.tormerel.functions.geoserver.LayerConfig;

public interface PortalItemConfigSource extends ResourceAgent<LayerConfig, PortalItemConfigSource> {

    @Override
    default Class<PortalItemConfigSource> getClassType() {
        return PortalItemConfigSource.class;
    }

}
