package com.tormerel.core.authorization.toolchecks;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.query.GeolocatorRegistry;
import com.tormerel.core.config.project.AGS_REST_NETWORKSERVICE_Config;
import com.tormerel.core.config.project.NETWORK_ANALYSIS_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.geolocator2.Geolocator;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.ToolKind;

/**
 * Validation for routing/navigation tool. Routing demands a network service with a route analysis configured. A warning message is logged
 * if network services are configured, but the config element "Analysis: Find best route" is missing.
 */
public class RoutingToolCheck implements ToolCheck {

    @Override
    public IFunctionality[] getFunctionalities() {
        return new ToolKind[] { ToolKind.ROUTING };
    }

    @Override
    public CheckResult check(GroupProject groupProject) {
        CheckResult result = new CheckResult();

        NETWORK_ANALYSIS_Config networkAnalyse = groupProject.getProject().getConfig(NETWORK_ANALYSIS_Config.class);
        /*
         * 1. if no network analysis config is used, the project is not configured to use network analysis
         */
        if (networkAnalyse == null) {
            // A project without network analysis is reported as unconfigured but still valid, so
            // this check adds no failure reason.
            result.markUnconfigured();
            return result;
        }
        /*
         * 2. if the child element with the network services is missing, the project is not configured to use network analysis
         */
        if (null == networkAnalyse.getAGS_REST_NETWORKSERVICES()) {
            result.markUnconfigured();
            return result;
        }
        /*
         * 3. routing is only available if config element "Analysis: Find best route" is present. If only other analysis services are available, a warning is
         * produced
         */
        boolean routeAvail = false;
        boolean analysisAvail = false;
        for (AGS_REST_NETWORKSERVICE_Config confService : networkAnalyse.getAGS_REST_NETWORKSERVICES()
            .getAGS_REST_NETWORKSERVICES()) {
            // The first service that has a route analysis ends the search, so any analysis flags
            // seen earlier do not matter.
            if (null != confService.getNETWORK_ANALYSIS_ROUTE()) {
                routeAvail = true;
                break;
            } else if (null != confService.getNETWORK_ANALYSIS_CLOSEST_FACILITY()
                || null != confService.getNETWORK_ANALYSIS_LOCATION_ALLOCATION()
                || null != confService.getNETWORK_ANALYSIS_SERVICE_AREAS()
                || null != confService.getNETWORK_ANALYSIS_VEHICLE_ROUTING_PROBLEM()) {
                analysisAvail = true;
            }
        }
        // The warning is only logged when no service has any analysis at all; in both cases the
        // tool is marked unconfigured rather than invalid.
        if (!routeAvail) {
            if (!analysisAvail) {
                ThrowableUtil.logWarn(Logs.CONFIG, "No network analysis is configured on the configured network service. Maybe the config element \"Analysis: Find best route\" is missing to enable routing?", null);
            }
            result.markUnconfigured();
            return result;
        }

        /*
         * 4. routing is available, if target service is available also
         */
        MapServiceGroup context = groupProject.getProject().getMapContext();
        // Availability is judged by the extract service handle of the map context.
        if (context.getExtractService().getServiceHandle() == null) {
            result.addReason("Routing is configured, but the network service is not available");
            return result;
        }

        /*
         * 5. Check if geolocator is configured and readable
         */
        Geolocator geolocator = groupProject.getGeolocators().map(GeolocatorRegistry::authorizationContext).orElseGet(() -> null);

        // Geolocator problems are only logged at debug level and never make the result invalid.
        if (geolocator != null) {
            try {
                geolocator.searchAll(context);
            } catch (Exception e) {
                ThrowableUtil.logDebug(Logs.CLIENT,
                                     "The geolocator '"+geolocator.getNewGenIdentifier().toString()+"' is not available. Routing will be started without geolocator support.",
                                     e);
            }
        } else {
            ThrowableUtil.logDebug(Logs.CLIENT, "There is no geolocator configured. Routing will be started without geolocator support.", null);
        }

        return result;
    }
}
