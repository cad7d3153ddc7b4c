package com.tormerel.functions.geoserver;

import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceRest;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceDefinition;
import com.tormerel.functions.geoserver.agsrest.vectortile.VectorTileService;
import com.tormerel.functions.geoserver.agsrest.vectortile.VectorTileServiceConfig;
import com.tormerel.functions.geoserver.agsrest.services.ServicesDescriptor;
import com.tormerel.functions.geoserver.agsrest.services.InitServicesOperation;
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

    /**
     * Creates the OSM tile service, as {@link #createOsmService(OsmMapService)}.
     */
    default OsmService create(OsmMapService osmService) {
        return createOsmService(osmService);
    }

    AbstractWmsService2<?, ?> createWmsService(AbstractWmsService wmsService);

    default WmtsLayer createWmtsService(AbstractWmtsLayer abstractWmtsService) {
        return createWmtsLayer(abstractWmtsService);
    }

    WmtsLayer createWmtsLayer(AbstractWmtsLayer abstractWmtsService);

    /**
     * Creates the service of a WMTS descriptor, as {@link #createWmtsLayer(AbstractWmtsLayer)}.
     */
    @SuppressWarnings("rawtypes")
    default GisService createMapService(AbstractWmtsLayer wmtsService) {
        return createWmtsLayer(wmtsService);
    }

    /**
     * Creates the map service of a KML layer: the layer read from its KML document.
     */
    default MapServiceLayer<com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantC> createMapService(
            com.tormerel.rest.api.agol.kml.KmlLayer kmlLayer) {
        return new com.tormerel.rest.api.agol.kml.KmlLayerImpl(kmlLayer);
    }

    /**
     * Creates the service of a WMS descriptor, as {@link #createWmsService(AbstractWmsService)}.
     */
    @SuppressWarnings("rawtypes")
    default GisService createMapService(AbstractWmsService wmsService) {
        return createWmsService(wmsService);
    }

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
    default MapServiceLayer<ServiceVariants.ServiceVariantC> createAuthService(KmlLayer kmlLayer) {
        return KmlLayerImpl.createFor(kmlLayer);
    }

    default GeonisNetTraceProvider createNetTraceService(GeonisNetTraceService netTraceService) {
        return createNetTraceProvider(netTraceService);
    }

    GeonisNetTraceProvider createNetTraceProvider(GeonisNetTraceService netTraceService);

    /**
     * Creates the net trace service of the descriptor, as
     * {@link #createNetTraceProvider(GeonisNetTraceService)}.
     */
    @SuppressWarnings("rawtypes")
    default GisService createLayerFromSource(GeonisNetTraceService netTraceService) {
        return (GisService) createNetTraceProvider(netTraceService);
    }

    /**
     * Creates the operation that initialises the services of a services directory.
     */
    InitServicesOperation createServicesOperation(ServicesDescriptor servicesDescriptor);

    /**
     * Creates the service of a services directory, as {@link #createServicesOperation(ServicesDescriptor)}.
     */
    default InitServicesOperation createService(ServicesDescriptor servicesDescriptor) {
        return createServicesOperation(servicesDescriptor);
    }

    /**
     * Creates the vector tile service, as {@link #createVectorTileService(VectorTileServiceConfig)}.
     */
    /**
     * Creates the feature service of the configuration, as the default service factory does.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    default GisService<com.tormerel.functions.geoserver.variants.feature.FeatureVariant> createService(
            com.tormerel.functions.geoserver.agsrest.service.AgsFeatureService config) {
        return (GisService) com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory.INSTANCE.createFeatureService(config);
    }

    default VectorTileService createService(VectorTileServiceConfig config) {
        return createVectorTileService(config);
    }

    /**
     * Creates the geoprocessing service, as {@link #createGpService(GpServiceDefinition)}.
     */
    default GpServiceRest create(GpServiceDefinition definition) {
        return createGpService(definition);
    }
}
