/*
 * Searches the AGS layers from LayerListing, in listing order, for the first map service on the
 * given host that is pingable and has SOE core. It returns empty when none qualifies.
 */
package com.tormerel.functions.geoserver.agsrest.soe;

import com.tormerel.functions.geoserver.LayerListing;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.ServiceConnectionHolder;
import com.tormerel.functions.geoserver.agsrest.ServiceTypePredicates;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;

import java.util.Optional;
import java.util.function.Predicate;

public class SoeServiceLocator {

    private SoeServiceLocator() {
    }

    public static Optional<ServiceConnectionHolder> findExtensionService(RestHost host) {
        // Cheaper filters run first, so the SOE core check, which inspects connection and
        // capabilities, only runs for pingable map services on the matching host.
        return LayerListing.getAgsLayers().stream()
                .filter(hostMatcher(host))
                .filter(ServiceTypePredicates.mapServicePredicate())
                .filter(sch -> sch instanceof PingableRestService)
                .filter(s -> SoeCoreChecker.hasSoeCore((MapServiceRest) s))
                .findFirst();
    }

    private static Predicate<? super ServiceConnectionHolder> hostMatcher(RestHost host) {
        // The host must not be null, since equals is called on it. Holders without source info map
        // to a null host and never match.
        return sch -> host.equals(hostOf(sch));
    }

    private static RestHost hostOf(ServiceConnectionHolder sch) {
        return sch.getSourceInfo() != null ? sch.getSourceInfo().requireHost() : null;
    }

}
