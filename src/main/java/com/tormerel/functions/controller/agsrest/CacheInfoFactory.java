/*
 * Builds the cache information for a newly added service, or returns null when the service has
 * none that can be used.
 */
package com.tormerel.functions.controller.agsrest;

import com.tormerel.comm.beans.wocomm_cs.Cache_Info;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.SpatialService;
import com.tormerel.functions.impl.display.DisplayManager;

class CacheInfoFactory {

    private CacheInfoFactory() {

    }

    /**
     * Loads the raw service through GeoServerFacade and delegates to the print cache
     * CacheInfoFactory only when it is a SpatialService that supports the group's spatial
     * reference. Every other case returns null, which the caller stores as is. The fully qualified
     * name is needed because that class has the same simple name as this one.
     */
    static Cache_Info buildCacheInfo(MapService<?> mapService, MapServiceGroup<?> groupService, DisplayManager display) {
        MapServiceLayer service = (MapServiceLayer) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) mapService);
        if (service instanceof SpatialService) {
            SpatialService spatialService = (SpatialService) service;
            if (spatialService.supportsSpatialReference(groupService.getSpatialReference())) {
                return com.tormerel.functions.impl.print.cache.CacheInfoFactory.create(spatialService.getSpatialCapabilities(), display, mapService.getIdentifier(), mapService);
            }
        }
        return null;
    }
}
