/*
 * Turns configured services into remote endpoint objects: portal items, geometry and print
 * services, and map-like services of several kinds. For a map service it loads the raw layer
 * through GeoServerFacade, picks an endpoint type by instanceof checks on the service, and then
 * gives the layer handle's credentials, if any, to every endpoint built. Most ESRI REST branches
 * pass each endpoint a RemoteEndpointTokenRequirementChecker built from a service supplier. A WMTS
 * layer without a cache description blocks the caller for up to five seconds, while the generic
 * poll helper reloads the layer every 50 ms. Instances hold no fields; only the static logger is
 * shared.
 */
package com.tormerel.rest.api.clientjs.endpoint;

import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceDefinition;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceRest;
import com.tormerel.functions.geoserver.agsrest.image.AbstractRestImageService;
import com.tormerel.functions.geoserver.agsrest.image.ConfigImageService;
import com.tormerel.functions.geoserver.agsrest.image.ImageService2;
import com.tormerel.functions.geoserver.agsrest.image.UserImageService;
import com.tormerel.functions.geoserver.agsrest.geometry.GeometryRestEndpointFactory;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.agsrest.map.ConfigRestService;
import com.tormerel.functions.geoserver.agsrest.map.GpRestService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.UserRestService;
import com.tormerel.functions.geoserver.agsrest.portal2.AgsPortalItem;
import com.tormerel.functions.geoserver.agsrest.service.AgsFeatureService;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.functions.geoserver.agsrest.vectortile.VectorTileService;
import com.tormerel.functions.geoserver.agsrest.vectortile.VectorTileServiceConfig;
import com.tormerel.functions.geoserver.bing.BingMapService2;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.ogc.AbstractOgcServiceConnection;
import com.tormerel.functions.geoserver.ops.GeometryOps;
import com.tormerel.functions.geoserver.osm.OsmMapService;
import com.tormerel.functions.geoserver.wms.OgcMapServiceSource;
import com.tormerel.functions.geoserver.wms.WmsServiceDescSource;
import com.tormerel.functions.geoserver.wmts.WmtsService;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.rest.api.clientjs.endpoint.remote.IServiceEndpointRemote;
import com.tormerel.rest.api.clientjs.endpoint.remote.ServiceEndpointRemoteEsriAgsFeature;
import com.tormerel.rest.api.clientjs.endpoint.remote.ServiceEndpointRemoteEsriAgsGeometry;
import com.tormerel.rest.api.clientjs.endpoint.remote.ServiceEndpointRemoteEsriAgsGp;
import com.tormerel.rest.api.clientjs.endpoint.remote.ServiceEndpointRemoteEsriAgsImage;
import com.tormerel.rest.api.clientjs.endpoint.remote.ServiceEndpointRemoteEsriAgsMap;
import com.tormerel.rest.api.clientjs.endpoint.remote.ServiceEndpointRemoteEsriAgsPrint;
import com.tormerel.rest.api.clientjs.endpoint.remote.ServiceEndpointRemoteEsriAgsVectortile;
import com.tormerel.rest.api.clientjs.endpoint.remote.ServiceEndpointRemoteEsriPortalItem;
import com.tormerel.rest.api.clientjs.endpoint.remote.ServiceEndpointRemoteMsBing;
import com.tormerel.rest.api.clientjs.endpoint.remote.ServiceEndpointRemoteOgcWms;
import com.tormerel.rest.api.clientjs.endpoint.remote.ServiceEndpointRemoteOgcWmts;
import com.tormerel.rest.api.clientjs.endpoint.remote.ServiceEndpointRemoteOsm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.StreamSupport;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;

public class ServiceEndpointRemoteFactory implements IServiceEndpointRemoteFactory {
    private static final Logger logger = Logs.CONFIG;

    @Override
    public <T extends ServiceMarker> Collection<IServiceEndpointRemote> createEndpointsRemoteService(LayerConfig layerConfig) {
        // Only the portal-item path applies to a bare LayerConfig, so any LayerConfig that is not
        // an AgsPortalItem yields an empty collection.
        return buildPortalEndpoints(layerConfig);
    }

    @Override
    public <T extends ServiceMarker> Collection<IServiceEndpointRemote> createEndpointsRemoteService(final MapService<T> mapService, final ISpatialReference dataClientSR) {
        MapServiceLayer<T> mapLayer;
        // The cast requires the service to be a ServiceDescriptor and the loaded object to be a
        // MapServiceLayer; otherwise a ClassCastException ends the call before any endpoint is
        // built.
        mapLayer = (MapServiceLayer<T>) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) mapService);
        Collection<IServiceEndpointRemote> result = buildEndpoints(mapService, mapLayer, dataClientSR);
        // Credentials are applied after building, so every endpoint in the result gets the same
        // Credentials object; with no credentials, or an empty result, nothing is set.
        mapLayer.getServiceHandle().optCredentials().ifPresent(
                c -> setCredentialsOnAllServiceEndpoints(c, result)
        );
        return result;
    }

    @Override
    public <T extends ServiceMarker> IServiceEndpointRemote createEndpointRemoteServiceGeometry(GeometryOps<T> ags) {
        // Requires ags.getService() to be a GeometryRestEndpointFactory, since the host is read
        // only through that type.
        String host = ((GeometryRestEndpointFactory) ags.getService()).getHost();
        ServiceHandle<T> configRs = ags.getService();
        return ServiceEndpointRemoteEsriAgsGeometry.newInstance(host, configRs.getServiceUrl(), configRs.getServiceName(), null, ags);
    }

    @Override
    public <T extends ServiceMarker> IServiceEndpointRemote createEndpointRemoteServicePrinting(ServiceInfo<T> ags) {
        // The argument must be a GpServiceDefinition; host, URL and name then come from the
        // created service's descriptor rather than from ags.
        GpServiceRest gp = DefaultServiceFactory.INSTANCE.createLayerService((GpServiceDefinition) ags);
        GpServiceDescriptor gpd = gp.getProjectKey();
        // A missing internal version is passed on as null rather than as a string.
        String internalVersion = gp.getInternalVersion() != null ? gp.getInternalVersion().toString() : null;
        // The checker's supplier returns the GpServiceRest already created above, so no second
        // service is built for it.
        RemoteEndpointTokenRequirementChecker t = new RemoteEndpointTokenRequirementChecker(() -> gp);
        return ServiceEndpointRemoteEsriAgsPrint.newInstance(gpd.getHost(), gpd.getServiceUrl(), gpd.getServiceName(), internalVersion, t);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <R> R poll(Supplier<R> supplier, Predicate<R> predicate, int timeout, TimeUnit unit, int delayMillis) throws InterruptedException, ExecutionException, TimeoutException {
        // Runs on a separate thread so the caller can bound the total wait with task.get(timeout,
        // unit) below.
        Callable<?> pollTask = () -> {
            R result = null;
            // Ends only when the predicate accepts a result, when the thread is interrupted, or
            // when supplier or predicate throws; such an exception reaches the caller wrapped in
            // ExecutionException.
            for (; ; ) {
                result = supplier.get();

                if (predicate.test(result)) {
                    return result;
                }

                // Thread.interrupted() also clears the flag, but Thread.sleep throws
                // InterruptedException anyway if cancellation arrives during the sleep. For
                // example, a 5-second timeout with a 50 ms delay allows about 100 attempts, fewer
                // if each supplier call is slow.
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                } else {
                    Thread.sleep(delayMillis);
                }
            }
        };

        Future task = Executors.newCachedThreadPool().submit(pollTask);
        try {
            // TimeoutException is thrown if no accepted result arrives within the timeout.
            return (R) task.get(timeout, unit);
        } finally {
            // Runs on every exit path; after a success the task is already done and this has no
            // effect, while after a timeout or interruption it interrupts the worker so its loop
            // stops.
            task.cancel(true);
        }
    }

    /**
     * A no-op on an empty collection.
     */
    protected static void setCredentialsOnAllServiceEndpoints(Credentials credentials, Collection<IServiceEndpointRemote> result) {
        result.forEach(r -> r.setCredentials(credentials));
    }

    private <T extends ServiceMarker> Collection<IServiceEndpointRemote> buildEndpoints(MapService<T> mapService, MapServiceLayer<T> mapLayer, ISpatialReference dataClientSR) {
        // Most branches add at most one endpoint; only the feature-service branch adds one per
        // layer.
        List<IServiceEndpointRemote> result = new ArrayList<>(1);

        // The host is the service's own URL, while the service name comes from the freshly loaded
        // layer's handle.
        String host = mapService.getServiceUrl();
        String mapServiceName = mapLayer.getServiceHandle().getServiceName();

        // A GpRestService reaches the GP endpoint only if it is also a ConfigRestService or
        // UserRestService, because that test sits inside this branch.
        if (mapService instanceof ConfigRestService || mapService instanceof UserRestService) {
            // The checker gets a supplier that builds a map service from the configured service,
            // not the already loaded layer.
            RemoteEndpointTokenRequirementChecker _chkr = new RemoteEndpointTokenRequirementChecker(() -> DefaultServiceFactory.INSTANCE.createMapServiceFromConfig((AbstractMapService) mapService));
            // Requires the loaded layer to be a MapServiceRest for these two service types.
            MapServiceRest asMapService = (MapServiceRest) mapLayer;
            String internalVersion = asMapService.getInternalVersion() != null ? asMapService.getInternalVersion().toString() : null;
            if (mapService instanceof GpRestService) {
                CollectionUtils.addIgnoreNull(result, ServiceEndpointRemoteEsriAgsGp.newInstance(mapService.getIdentifier(), host, mapServiceName, internalVersion, _chkr));
            } else {
                // a dynamic service has no tile cache; a cached one needs its cache
                if(!asMapService.isTiled() || mapLayer.getCacheDescription().isAvailable()){
                    // So a tiled service whose cache description is unavailable gives an empty
                    // result instead of an error; addIgnoreNull skips a null from newInstance.
                    CollectionUtils.addIgnoreNull(result, ServiceEndpointRemoteEsriAgsMap.newInstance(mapService.getIdentifier(), host, mapServiceName, internalVersion, asMapService, _chkr));
                }
            }
        } else if (mapService instanceof AgsFeatureService) {
            // Requires the loaded layer to be a FeatureService.
            final FeatureService asMapService = (FeatureService) mapLayer;
            RemoteEndpointTokenRequirementChecker _chkr = new RemoteEndpointTokenRequirementChecker(() -> DefaultServiceFactory.INSTANCE.createFeatureService((AgsFeatureService) mapService));
            String internalVersion = asMapService.getInternalVersion() != null ? asMapService.getInternalVersion().toString() : null;
            // Walks layers() sequentially in iterator order and adds one endpoint per layer, with
            // that layer's identifier and scale range, all sharing one checker and version; an
            // empty iterator gives an empty result.
            StreamSupport.stream(Spliterators.spliteratorUnknownSize(asMapService.layers(), Spliterator.ORDERED), false).forEach(
                    l -> result.add(
                            ServiceEndpointRemoteEsriAgsFeature.newInstance(
                                    mapService.getIdentifier(),
                                    host,
                                    mapServiceName,
                                    l.getIdentifier(),
                                    l.getScaleRange(),
                                    internalVersion,
                                    _chkr
                            )
                    )
            );
        } else if (mapService instanceof VectorTileServiceConfig) {
            // Requires the loaded layer to be a VectorTileService; one vector-tile endpoint is
            // added for the whole service.
            final VectorTileService asMapService = (VectorTileService) mapLayer;
            RemoteEndpointTokenRequirementChecker _chkr = new RemoteEndpointTokenRequirementChecker(() -> DefaultServiceFactory.INSTANCE.createExtentService((VectorTileServiceConfig) mapService));
            String internalVersion = asMapService.getInternalVersion() != null ? asMapService.getInternalVersion().toString() : null;
            CollectionUtils.addIgnoreNull(result, ServiceEndpointRemoteEsriAgsVectortile.newInstance(mapService.getIdentifier(), host, mapServiceName, internalVersion, _chkr));
        } else if (mapService instanceof ConfigImageService || mapService instanceof UserImageService) {
            final ImageService2 asMapService = (ImageService2) mapLayer;
            RemoteEndpointTokenRequirementChecker _chkr = new RemoteEndpointTokenRequirementChecker(() -> DefaultServiceFactory.INSTANCE.createExportService((AbstractRestImageService) mapService));
            String internalVersion = asMapService.getInternalVersion() != null ? asMapService.getInternalVersion().toString() : null;
            // Unlike the WMTS branch, an unavailable cache description here means no endpoint at
            // once, with no waiting.
            if(mapLayer.getCacheDescription().isAvailable()){
                CollectionUtils.addIgnoreNull(result, ServiceEndpointRemoteEsriAgsImage.newInstance(mapService.getIdentifier(), host, mapServiceName, internalVersion, asMapService, _chkr));
            }
        } else if (mapService instanceof OsmMapService) {
            // OSM and Bing endpoints take the loaded layer itself and get no token checker or
            // version.
            CollectionUtils.addIgnoreNull(result, ServiceEndpointRemoteOsm.newInstance(mapService.getIdentifier(), host, mapServiceName, mapLayer));
        } else if (mapService instanceof BingMapService2) {
            CollectionUtils.addIgnoreNull(result, ServiceEndpointRemoteMsBing.newInstance(mapService.getIdentifier(), host, mapServiceName, mapLayer));
        } else if (mapService instanceof OgcMapServiceSource || mapService instanceof WmsServiceDescSource) {
            final AbstractOgcServiceConnection asMapService = (AbstractOgcServiceConnection) mapLayer;
            // OGC services take their version from getVersionInfo() instead of an internal
            // version.
            String internalVersion = asMapService.getVersionInfo() != null ? asMapService.getVersionInfo().toString() : null;
            CollectionUtils.addIgnoreNull(result, ServiceEndpointRemoteOgcWms.newInstance(mapService.getIdentifier(), host, mapServiceName, internalVersion));
        } else if (mapService instanceof WmtsService) {
            // Kept separate so mapLayer stays the original layer if waiting fails.
            MapServiceLayer<T> _mapLayer = mapLayer;

            if (!mapLayer.getCacheDescription().isAvailable()) {
                // suspend the current thread until the cache description becomes available
                _mapLayer = awaitCacheDescription(mapService, mapLayer, 5, TimeUnit.SECONDS);
            }

            // Checked again because awaitCacheDescription returns the original, still uncached
            // layer on timeout or failure, in which case no WMTS endpoint is added.
            if (_mapLayer.getCacheDescription().isAvailable()) {
                CollectionUtils.addIgnoreNull(result, ServiceEndpointRemoteOgcWmts.newInstance(mapService.getIdentifier(), host, mapServiceName, _mapLayer, dataClientSR));
            }
        }

        // Empty when no instanceof branch matches the service type.
        return result;
    }

    /**
     * Only AgsPortalItem produces an endpoint; it needs no loaded layer, token checker or
     * credentials.
     */
    private <T extends ServiceMarker> Collection<IServiceEndpointRemote> buildPortalEndpoints(LayerConfig mapLayer) {
        List<IServiceEndpointRemote> result = new ArrayList<>(1);

        String host = mapLayer.getServiceUrl();
        String mapServiceName = mapLayer.getServiceName();

        if (mapLayer instanceof AgsPortalItem) {
            CollectionUtils.addIgnoreNull(result, ServiceEndpointRemoteEsriPortalItem.newInstance(mapLayer.getIdentifier(), host, mapServiceName));
        }

        return result;
    }

    /**
     * Reloads the layer through GeoServerFacade every 50 ms until a non-null layer with an
     * available cache description appears, then returns that new layer. On timeout, interruption
     * or a load failure it logs and returns the layer it was given, so callers must check the
     * cache description again.
     */
    private <T extends ServiceMarker> MapServiceLayer<T> awaitCacheDescription(MapService<T> mapService, final MapServiceLayer<T> mapLayer, int timeout, TimeUnit timeoutUnit) {
        MapServiceLayer<T> result = mapLayer;

        logger.debug(String.format("WMTS service endpoint registration :: no cache description available: %s :: waiting for OGC negotiator...",
                mapLayer.getServiceHandle().getIdentifier())
        );

        try {
            result = poll(
                    () -> (MapServiceLayer<T>) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) mapService),
                    l -> l != null && l.getCacheDescription().isAvailable(),
                    timeout,
                    timeoutUnit,
                    50
            );

            logger.debug(String.format("WMTS service endpoint registration :: cache description available: %s",
                    mapLayer.getServiceHandle().getIdentifier())
            );
        } catch (TimeoutException te) {
            // A timeout is logged only at trace level, while other failures below are logged as
            // warnings with their cause.
            logger.trace(String.format("FAILED :: WMTS service endpoint registration for %s :: timeout.", mapLayer.getServiceHandle().getIdentifier()), te);
        } catch (InterruptedException | ExecutionException e) {
            logger.warn(String.format("FAILED :: WMTS service endpoint registration for %s.", mapLayer.getServiceHandle().getIdentifier()), e);
        }

        return result;
    }

}
