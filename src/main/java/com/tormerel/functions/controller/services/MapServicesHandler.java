/*
 * Answers a get-map-services request by collecting Esri services (as ServiceConnectionHolder) and
 * all other services (as GisService) from LayerListing and turning both into one
 * MAP_SERVICES_Client set on the result. handleGetMapServices gathers the two lists and, when
 * debug logging is on, logs the unloaded layer beans. It then hands the lists to buildMapServices,
 * which delegates to ServicesByHostBuilder and OtherHostsBuilder. One TimedAction is passed down
 * through both builders, so all their progress messages land in the same timed log scope.
 */
package com.tormerel.functions.controller.services;

import com.tormerel.comm.beans.wocomm_cs.GET_MAP_SERVICES_Client;
import com.tormerel.comm.beans.wocomm_cs.MAP_SERVICES_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.action.AuthorizedAction;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.LayerListing;
import com.tormerel.functions.geoserver.agsrest.ServiceConnectionHolder;

import java.util.List;

public class MapServicesHandler extends AuthorizedAction {

    public void handleGetMapServices(GET_MAP_SERVICES_Client request, RES_Client result) {
        // The try-with-resources closes the timed scope even when a listing call throws;
        // exceptions are not caught here and reach the caller.
        try (TimedAction logger = new TimedAction("HandlerMapServices", Logs.CONTROLLER)) {
            logger.beginBlock("Getting services...");
            // ArcGis
            logger.addMessage("Esri services...");
            List<ServiceConnectionHolder> ags = LayerListing.getAgsLayers();
            // OTHER THAN ArcGis
            logger.addMessage("Other than Esri services...");
            List<GisService<?>> others = LayerListing.getAllLayers();
            logger.addMessage("Logging unloaded services...");
            logUnloadedServices();
            logger.endBlock("Done!");
            logger.beginBlock("Rendering client response...");
            result.setMAP_SERVICES(buildMapServices(ags, others, logger));
            logger.endBlock("Done!");
        }
    }

    /**
     * Builds a single debug line such as "Map services unloaded (not used): a (ts1), b (ts2)". The
     * early return when debug is off means the unloaded list is not even fetched.
     */
    private static void logUnloadedServices() {
        if (!Logs.UTIL.isDebugEnabled())
            return;
        List<ResourceReference<GisService>> bad = LayerListing.getUnloadedLayerBeans();
        if (bad.isEmpty())
            return;
        StringBuilder message = null;
        for (ResourceReference<GisService> each : bad) {
            // A null builder marks the first entry, so the prefix is written once and ", " appears
            // only between entries.
            if (message == null)
                message = new StringBuilder("Map services unloaded (not used): ");
            else
                message.append(", ");
            message.append(each.getKey()).append(" (").append(DateUtil.formatTimestamp(each.getTimestamp())).append(")");
        }
        if (message != null)
            Logs.UTIL.debug(message.toString());
    }

    /**
     * Esri results go into AGS_HOSTS and the rest into OTHER_THAN_AGS_HOSTS, each added with
     * addAll to the list the bean's getter returns.
     */
    private static MAP_SERVICES_Client buildMapServices(List<ServiceConnectionHolder> ags, List<GisService<?>> others, TimedAction logger) {
        MAP_SERVICES_Client mapServices = new MAP_SERVICES_Client();
        logger.addMessage("Esri services");
        mapServices.getAGS_HOSTS().addAll(new ServicesByHostBuilder(logger).groupByHost(ags));
        logger.addMessage("Other than Esri services");
        mapServices.getOTHER_THAN_AGS_HOSTS().addAll(new OtherHostsBuilder(logger).buildOtherHosts(others));
        return mapServices;
    }

    @Override
    public void process(Request request, RES_Client result) {
        // A request of any other type fails here with a ClassCastException.
        handleGetMapServices((GET_MAP_SERVICES_Client) request, result);
    }

}
