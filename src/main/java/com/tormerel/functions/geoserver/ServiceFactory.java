package com.tormerel.functions.geoserver;

import com.tormerel.functions.geoserver.bing.BingMapService;
import com.tormerel.functions.geoserver.bing.BingMapService2;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.geolocator.GeolocatorService;
import com.tormerel.functions.geoserver.geolocator.GeolocatorService2;
import com.tormerel.functions.geoserver.osm.OsmMapService;
import com.tormerel.functions.geoserver.osm.OsmService;
import com.tormerel.functions.geoserver.wfs.AbstractWfsService;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wms.AbstractWmsService;
import com.tormerel.functions.geoserver.wms.AbstractWmsService2;
import com.tormerel.functions.geoserver.wmts.AbstractWmtsLayer;
import com.tormerel.functions.geoserver.wmts.WmtsLayer;
import com.tormerel.functions.impl.geonis.nettrace.GeonisNetTraceProvider;
import com.tormerel.functions.impl.geonis.nettrace.GeonisNetTraceService;
import com.tormerel.rest.api.agol.kml.KmlLayer;
import com.tormerel.rest.api.agol.kml.KmlLayerImpl;

/**
 * Builds concrete service and layer objects from their configured counterparts, one method per
 * service family.
 */
public interface ServiceFactory extends com.tormerel.functions.geoserver.agsrest.AgsRestServiceFactory {

    default BingMapService createMapService(BingMapService2 biMapService) {
        return createBingService(biMapService);
    }

    BingMapService createBingService(BingMapService2 biMapService);

    default OsmService createLayerFromSource(OsmMapService osmService) {
        return createOsmService(osmService);
    }

    OsmService createOsmService(OsmMapService osmService);

    AbstractWmsService2<?, ?> createWmsService(AbstractWmsService wmsService);

    default WmtsLayer createWmtsService(AbstractWmtsLayer abstractWmtsService) {
        return createWmtsLayer(abstractWmtsService);
    }

    WmtsLayer createWmtsLayer(AbstractWmtsLayer abstractWmtsService);

    WfsCapabilitiesParser<?> createWfsService(AbstractWfsService wfsService);

    /**
     * Creates the service of a WFS descriptor, as {@link #createWfsService(AbstractWfsService)}.
     */
    default GisService<ServiceVariants.ServiceVariantBase.Variant> createExportService(AbstractWfsService wfsService) {
        return createWfsService(wfsService);
    }

    default GeolocatorService2 createDynamicLayer(GeolocatorService geoService) {
        return createGeolocatorService(geoService);
    }

    GeolocatorService2 createGeolocatorService(GeolocatorService geoService);

    /**
     * Only KML has a default here: it delegates to KmlLayerImpl.createFor, so implementations need
     * not override it.
     */
    default MapServiceLayer<ServiceVariants.Kml> createAuthService(KmlLayer kmlLayer) {
        return KmlLayerImpl.createFor(kmlLayer);
    }

    default GeonisNetTraceProvider createNetTraceService(GeonisNetTraceService netTraceService) {
        return createNetTraceProvider(netTraceService);
    }

    GeonisNetTraceProvider createNetTraceProvider(GeonisNetTraceService netTraceService);
}
