package com.tormerel.functions.geoserver.agsrest.soe;

import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;

/**
 * Whether a map service has the SOE core enabled.
 */
public interface SoeCoreSupport {

    /**
     * Only ArcGIS REST map services can have the SOE core; they are checked with
     * {@link SoeCoreChecker#supportsSoe(AbstractMapService)}.
     */
    static boolean isCoreEnabled(final MapService<?> service) {
        return service instanceof AbstractMapService && SoeCoreChecker.supportsSoe((AbstractMapService) service);
    }
}
