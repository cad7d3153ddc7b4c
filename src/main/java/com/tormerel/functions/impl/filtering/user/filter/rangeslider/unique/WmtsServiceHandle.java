/*
 * Wraps a WMTS layer loaded through the map service resolver and the GeoServer facade, and exposes
 * its dimensions, tile layer and map service to the range slider sources. open is the only way to
 * get an instance. It logs any load failure on the given TimedAction and returns an empty
 * Optional, so a present handle always wraps a non-null layer.
 */
package com.tormerel.functions.impl.filtering.user.filter.rangeslider.unique;

import com.tormerel.core.config.project.RANGE_SLIDER_WMTS_SERVICE_Config;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.geoserver.wmts.WmtsLayer;
import com.tormerel.functions.geoserver.wmts.WmtsService;

import java.util.List;
import java.util.Optional;

import net.opengis.wmts.v_1_0_0.Dimension;

/**
 * A loaded WMTS service, along with its dimensions for a range slider filter.
 */
public class WmtsServiceHandle {

    private final WmtsLayer service;

    private WmtsServiceHandle(WmtsLayer service) {
        this.service = service;
    }

    static Optional<WmtsServiceHandle> open(RANGE_SLIDER_WMTS_SERVICE_Config config, TimedAction loadAction) {
        WmtsLayer service = fetchService(config, loadAction);
        return service != null ? Optional.of(new WmtsServiceHandle(service)) : Optional.empty();
    }

    public MapService<?> getMapService() {
        return service.getServiceRef().getMapService();
    }

    /**
     * Returns the layer's spatial capabilities, which the range slider sources treat as the
     * service CRS.
     */
    TileLayer getCrs() {
        return service.getSpatialCapabilities();
    }

    List<Dimension> getDimensions() {
        return service.getDimensions();
    }

    /**
     * The buildRest result serves as the title in load messages.
     */
    String getServiceTitle() {
        return service.buildRest();
    }

    /**
     * Compares by reference, as WmtsDimensionSource.findSlider also does, so an equal but distinct
     * TileLayer does not match.
     */
    boolean matchesCrs(TileLayer crs) {
        return service.getSpatialCapabilities() == crs;
    }

    private static WmtsLayer fetchService(RANGE_SLIDER_WMTS_SERVICE_Config config, TimedAction loadAction) {
        WmtsLayer service = null;
        // Any exception, including a ClassCastException when the referenced service is not WMTS,
        // is caught here. It is only reported on loadAction, and service stays null.
        try {
            loadAction.addMessage("fetching WMTS service ... ");
            WmtsService wmtsService = (WmtsService) MapServiceResolver.getMapService((Service) config.getRef_Mapservice());
            service = (WmtsLayer) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) wmtsService);
        } catch (Exception ex) {
            loadAction.addMessage("FAILED :: unable to fetch WMTS Service: " + ex.getMessage());
        }
        return service;
    }

}
