/*
 * Static checks on whether a map service's REST endpoint offers the core server object extension.
 * supportsSoe loads the raw service and passes it to hasSoeCore, which requires both a live
 * connection and the SYN_SOE_AO_CORE capability. canProvideSoeCore runs the same test on the
 * session's global source, provided it shares a host with the given service.
 */
package com.tormerel.functions.geoserver.agsrest.soe;

import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.host.HostUtils;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityType;

public class SoeCoreChecker {

    private SoeCoreChecker() {
    }

    public static boolean supportsSoe(AbstractMapService service) {
        // If loadRaw returns null, hasSoeCore throws IllegalArgumentException instead of returning
        // false.
        return hasSoeCore((MapServiceRest) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) service));
    }

    public static boolean hasSoeCore(MapServiceRest restService) {
        if (restService == null) {
            throw new IllegalArgumentException("Map service cannot be null");
        }
        // The connection is tested first, so a disconnected service returns false without looking
        // up the capability.
        return restService.getConnectionStatus().isConnected()
                && restService.findCapability(CapabilityType.SYN_SOE_AO_CORE) != null;
    }

    /**
     * checks whether the service may provide the functionality of the soe core
     */
    public static boolean canProvideSoeCore(MapServiceRest restService) {
        if (restService == null) {
            throw new IllegalArgumentException("can not determine soe core support for null instance of service");
        }
        MapService globalMap = MapServiceGroup.fromCurrentSession().getGlobalSource();
        // Also false when the session has no global source, since instanceof rejects null.
        if (!(globalMap instanceof AbstractMapService)) {
            return false;
        }
        MapServiceRest gService = DefaultServiceFactory.INSTANCE
                .createMapServiceFromConfig((AbstractMapService) globalMap);
        // The host comparison runs first, so the global service is loaded for the extension check
        // only when both share a host.
        return HostUtils.isSameHost(restService, gService) && supportsSoe((AbstractMapService) globalMap);
    }

}
