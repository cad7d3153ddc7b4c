/*
 * Decides whether a layer mapping points at a reachable feature service. Non-feature mappings are
 * rejected at once; for the others, the referenced service config is turned into a service that
 * GeoServerFacade must report alive.
 */
package com.tormerel.functions.geoserver.agsrest.mapping;

import com.tormerel.core.config.project.AGS_FEATURE_SERVICE_Config;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.agsrest.service.AgsServiceFactory;
import com.tormerel.functions.impl.filtering.user.filter.LayerMappingUtil;

public class MappedLayerChecker {

    private MappedLayerChecker() {
    }

    public static boolean isMappedLayer(Object mapping) {
        if (!LayerMappingUtil.isFeatureMapping(mapping)) {
            return false;
        }
        return null != GeoServerFacade.INSTANCE.ensureAlive(AgsServiceFactory.create(getFeatureService(mapping)));
    }

    private static AGS_FEATURE_SERVICE_Config getFeatureService(Object mapping) {
        LAYERID_MAPPING_Config mappingCfg = (LAYERID_MAPPING_Config) mapping;
        // Both casts assume a feature mapping, which isMappedLayer checks first; any other object
        // would throw ClassCastException here.
        return (AGS_FEATURE_SERVICE_Config) mappingCfg.getRef_Mapservice();
    }

}
