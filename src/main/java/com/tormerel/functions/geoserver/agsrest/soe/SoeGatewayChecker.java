/*
 * Reports whether a service exposes the SYN_SOE_AO_GATEWAY capability. Unlike the core check,
 * connection state is not tested, and the REST service is built from configuration through
 * DefaultServiceFactory instead of being loaded raw.
 */
package com.tormerel.functions.geoserver.agsrest.soe;

import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityType;

public class SoeGatewayChecker {

    private SoeGatewayChecker() {
    }

    public static boolean supportsGateway(AbstractMapService service) {
        return hasGateway(DefaultServiceFactory.INSTANCE.createMapServiceFromConfig(service));
    }

    public static boolean hasGateway(MapServiceRest restService) {
        if (restService == null) {
            throw new IllegalArgumentException("Map service cannot be null");
        }
        return restService.findCapability(CapabilityType.SYN_SOE_AO_GATEWAY) != null;
    }

}
