/*
 * Singleton factory that builds each kind of GIS service object and loads configured services with
 * availability checks. Most create methods hand the configuration to
 * DefaultServiceFactory.INSTANCE; the others fetch a factory from the Guice injector under the
 * ConfigBinding qualifier and let it build the object. The load methods ask a descriptor to build
 * its service through withFactory(this). Depending on the GUI resolver read at class
 * initialization and on the descriptor's log flag, they then initialize and check the service,
 * throw a ServiceUnavailableException or set a user message on the service's last error. Finally
 * they attach the descriptor's retry data to the service config.
 */
package com.tormerel.functions.geoserver;

import com.google.inject.Key;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.ConfigBinding;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokenserver.TokenRequester;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokenserver.TokenServerInfo;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.oauth.OauthLoginSession;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.portal.PortalLoginSession;
import com.tormerel.functions.geoserver.agsrest.services.InitServicesOperation;
import com.tormerel.functions.geoserver.agsrest.services.ServicesDescriptor;
import com.tormerel.functions.geoserver.agsrest.geometry.AgsRestMapService;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceDefinition;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceFactory;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceRest;
import com.tormerel.functions.geoserver.agsrest.image.ConfigImageService;
import com.tormerel.functions.geoserver.agsrest.image.ImageService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.operation.exception.RequestForbiddenException;
import com.tormerel.functions.geoserver.agsrest.routing.NetworkAnalysisService;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.functions.geoserver.agsrest.vectortile.VectorTileService;
import com.tormerel.functions.geoserver.agsrest.vectortile.VectorTileServiceConfig;
import com.tormerel.functions.geoserver.bing.BingEnvironment;
import com.tormerel.functions.geoserver.bing.BingMapService;
import com.tormerel.functions.geoserver.geolocator.GeolocatorService;
import com.tormerel.functions.geoserver.geolocator.GeolocatorService2;
import com.tormerel.functions.geoserver.osm.OsmMapService;
import com.tormerel.functions.geoserver.osm.OsmService;
import com.tormerel.functions.geoserver.osm.TileSchemeFactory;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wfs.WfsService;
import com.tormerel.functions.geoserver.wms.AbstractWmsService2;
import com.tormerel.functions.geoserver.wms.WmsLayerContainer;
import com.tormerel.functions.geoserver.wmts.AbstractWmtsLayer;
import com.tormerel.functions.geoserver.wmts.WmtsLayer;
import com.tormerel.functions.geoserver.wmts.WmtsLayerSpec;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.geonis.nettrace.GeonisNetTraceLookup;
import com.tormerel.functions.impl.geonis.nettrace.GeonisNetTraceProvider;
import com.tormerel.functions.impl.geonis.nettrace.GeonisNetTraceService;

/**
 * Service factory that resolves its injected factories with the {@link ConfigBinding} qualifier.
 */
public enum GeoServerFacade implements ServiceFactory {
    /**
     * The enum has no instance fields; the only shared state is the static resolver below, so
     * every call on INSTANCE behaves the same.
     */
    INSTANCE;

    /**
     * Read once and never refreshed; loadRaw asks it whether the unavailability message is added
     * to a loaded service.
     */
    private static final GuiResolver guiConfig;
    static {
        // Runs during class initialization, on first use of the enum, so the injector held by
        // InjectorHolder must already be set up by then.
        guiConfig = InjectorHolder.getInjector().getInstance(GuiResolver.class);
    }

    @Override
    public MapServiceRest createMapService(com.tormerel.functions.geoserver.agsrest.map.ConfigRestService service) {
        // Forwarded unchanged to the default factory, like the other REST-based create methods
        // here.
        return DefaultServiceFactory.INSTANCE.createMapService(service);
    }

    @Override
    public FeatureService createFeatureService(com.tormerel.functions.geoserver.agsrest.service.AgsFeatureService service) {
        return DefaultServiceFactory.INSTANCE.createFeatureService(service);
    }

    @Override
    public VectorTileService createVectorTileService(VectorTileServiceConfig config) {
        return DefaultServiceFactory.INSTANCE.createVectorTileService(config);
    }

    @Override
    public MapServiceRest createMapService(com.tormerel.functions.geoserver.agsrest.map.UserRestService service) {
        return DefaultServiceFactory.INSTANCE.createMapService(service);
    }

    @Override
    public ImageService createImageService(ConfigImageService service) {
        return DefaultServiceFactory.INSTANCE.createImageService(service);
    }

    @Override
    public ImageService createUserImageService(com.tormerel.functions.geoserver.agsrest.image.UserImageService service) {
        // Goes to createImageService2 on the default factory, not createImageService, which serves
        // the configured image service above.
        return DefaultServiceFactory.INSTANCE.createImageService2(service);
    }

    @Override
    public AgsRestMapService createGeometryService(com.tormerel.functions.geoserver.agsrest.geometry.GeometryRestService service) {
        return DefaultServiceFactory.INSTANCE.createGeometryService(service);
    }

    @Override
    public NetworkAnalysisService createNetworkService(com.tormerel.functions.geoserver.agsrest.routing.RestNetworkService service) {
        return DefaultServiceFactory.INSTANCE.createNetworkService(service);
    }

    @Override
    public GpServiceRest createGpService(GpServiceDefinition definition) {
        // The injector is asked on each call for the GpServiceFactory bound under the
        // ConfigBinding qualifier, and that factory builds the service from the definition.
        return InjectorHolder.getInjector()
                .getInstance(Key.get(GpServiceFactory.class, ConfigBinding.class))
                .create(definition);
    }

    @Override
    public TokenRequester createAuthService(TokenServerInfo sourceInfo) {
        return DefaultServiceFactory.INSTANCE.createAuthService(sourceInfo);
    }

    @Override
    public BingMapService createBingService(com.tormerel.functions.geoserver.bing.BingMapService2 service) {
        // BingEnvironment is looked up without a qualifier, unlike the other injected factories in
        // this class.
        return InjectorHolder.getInjector()
                .getInstance(BingEnvironment.class)
                .createService(service);
    }

    @Override
    public OsmService createOsmService(OsmMapService service) {
        return InjectorHolder.getInjector()
                .getInstance(Key.get(TileSchemeFactory.class, ConfigBinding.class))
                .createScheme(service);
    }

    @Override
    public AbstractWmsService2<?, ?> createWmsService(com.tormerel.functions.geoserver.wms.AbstractWmsService service) {
        // The container's result is cast, so a binding that returns anything other than an
        // AbstractWmsService2 fails here with a ClassCastException.
        return (AbstractWmsService2<?, ?>) InjectorHolder.getInjector()
                .getInstance(Key.get(WmsLayerContainer.class, ConfigBinding.class))
                .create(service);
    }

    @Override
    public WmtsLayer createWmtsLayer(AbstractWmtsLayer config) {
        return InjectorHolder.getInjector()
                .getInstance(Key.get(WmtsLayerSpec.class, ConfigBinding.class))
                .create(config);
    }

    @Override
    public WfsCapabilitiesParser<?> createWfsService(com.tormerel.functions.geoserver.wfs.AbstractWfsService service) {
        // Same cast pattern as the WMS case, applied to the result of the WfsService binding.
        return (WfsCapabilitiesParser<?>) InjectorHolder.getInjector()
                .getInstance(Key.get(WfsService.class, ConfigBinding.class))
                .create(service);
    }

    @Override
    public GeolocatorService2 createGeolocatorService(GeolocatorService geolocator) {
        // GeolocatorService2 builds its own instance; neither the injector nor the default factory
        // is involved.
        return GeolocatorService2.getInstance(geolocator);
    }

    /**
     * The geolocator service of the configured geolocator, as
     * {@link #createGeolocatorService(GeolocatorService)}.
     */
    public GeolocatorService2 getGeolocatorService(GeolocatorService geolocator) {
        return createGeolocatorService(geolocator);
    }

    @Override
    public InitServicesOperation createServicesOperation(ServicesDescriptor queryParams) {
        return DefaultServiceFactory.INSTANCE.createServicesOperation(queryParams);
    }

    @Override
    public GeonisNetTraceProvider createNetTraceProvider(GeonisNetTraceService queryParams) {
        // Opens the net trace service for the parameters and unwraps the result with get();
        // GeoServerStubFacade returns null here instead.
        return GeonisNetTraceLookup.openService(queryParams).get();
    }

    /**
     * Chooses the fetch path by the GUI resolver: when isFlexjs() holds, the service also gets the
     * unavailability user message of fetchValidated. Otherwise it is only built, optionally
     * checked and given the retry data. The cast to S is unchecked, so a caller asking for the
     * wrong service type gets a ClassCastException where it uses the result.
     */
    @SuppressWarnings("unchecked")
    public <S extends GisService<?>> S loadRaw(ServiceDescriptor<?> descriptor) {
        // The service is handed out as the service type the caller works with (map layer, query
        // service, route solver, ...); the descriptor's factory decides the actual type.
        return (S) (guiConfig.isFlexjs()
                ? fetchValidated(descriptor)
                : fetchUnchecked(descriptor));
    }

    /**
     * Builds the service through the descriptor with this factory passed in, checks it only under
     * the log flag, and attaches retry data last.
     */
    private <T extends ServiceMarker> GisService<T> fetchUnchecked(ServiceDescriptor<T> descriptor) {
        final GisService<T> srv = descriptor.withFactory(this);

        // Only with the descriptor's log flag set is an unavailable service initialized and
        // verified, throwing if it stays unavailable; with the flag off it is returned as it is.
        if(descriptor.getLog() && !srv.getConnectionStatus().isAvailable()) {
            ensureAlive(srv);
        }

        // Reached only when the check above did not throw, so a rejected service never gets the
        // retry data.
        attachMetadata(descriptor, srv);
        return srv;
    }

    /**
     * Same as fetchUnchecked, then sets the unavailability user message on the last error of a
     * service marked not alive, instead of throwing for it.
     */
    public <T extends ServiceMarker> GisService<T> fetchValidated(ServiceDescriptor<T> descriptor) {
        final GisService<T> srv = fetchUnchecked(descriptor);
        warnIfUnavailable(srv);
        return srv;
    }

    /**
     * The service of the descriptor, as {@link #loadRaw(ServiceDescriptor)}.
     */
    public <T extends ServiceMarker> GisService<T> getService(ServiceDescriptor<T> descriptor) {
        return loadRaw(descriptor);
    }

    /**
     * The service of the descriptor to query features from, as {@link #loadRaw(ServiceDescriptor)}.
     */
    public <T extends ServiceMarker> GisService<T> getQueryService(ServiceDescriptor<T> descriptor) {
        return loadRaw(descriptor);
    }

    /**
     * The service of the service info, as {@link #loadRaw(ServiceDescriptor)}.
     */
    public <T extends ServiceMarker> GisService<T> getServiceInstance(ServiceInfo<T> info) {
        return loadRaw(info);
    }

    /**
     * The ServiceInfo is passed where a ServiceDescriptor is expected, so this and the next two
     * methods run the same loadRaw path and flag checks as getServiceInstance.
     */
    public <T extends ServiceMarker> GisService<T> load(ServiceInfo<T> info) {
        return loadRaw(info);
    }

    public <T extends ServiceMarker> GisService<T> loadService(ServiceInfo<T> info) {
        return loadRaw(info);
    }

    public <T extends ServiceMarker> GisService<T> resolve(ServiceInfo<T> info) {
        return loadRaw(info);
    }

    /**
     * The WMTS layer service of the configured WMTS layer, loaded as any service.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public WmtsLayer loadWmtsLayer(AbstractWmtsLayer config) {
        // The raw cast treats the WMTS configuration as a descriptor, so it only works when the
        // object is one at run time; the result passes through Object because the inferred service
        // type is unrelated to WmtsLayer.
        return (WmtsLayer) (Object) loadRaw((ServiceDescriptor) config);
    }

    /**
     * The built service must be a LayerCollection, as it is cast unchecked.
     */
    public <T extends ServiceMarker> LayerCollection<T> loadRawCollection(MapService<T> service) {
        final LayerCollection<T> res = (LayerCollection<T>) service.withFactory(this);

        // No log flag here: an unavailable collection is always initialized and, if it stays
        // unavailable, the call throws before any warning or metadata step.
        if(!res.getConnectionStatus().isAvailable()) {
            ensureAlive(res);
        }

        warnIfUnavailable(res);
        attachMetadata(service, res);
        return res;
    }

    /**
     * Initializes and checks every time, even an already available service, attaches no retry data
     * and, unlike loadRawCollection, does not cast to LayerCollection.
     */
    public <T extends ServiceMarker> GisService<T> fetchCollectionValidated(MapService<T> service) {
        final GisService<T> res = service.withFactory(this);

        ensureAlive(res);
        warnIfUnavailable(res);
        return res;
    }

    /**
     * The service of the descriptor, initialized and checked for availability; throws when it is
     * not available.
     */
    @SuppressWarnings("unchecked")
    public <T extends ServiceMarker> GisService<T> ensureAlive(ServiceDescriptor<T> descriptor) {
        // Builds the service and hands it to the static check below, so it ignores both the
        // descriptor's log flag and the GUI resolver.
        final GisService<T> srv = descriptor.withFactory(this);
        ensureAlive(srv);
        return srv;
    }

    private static <T extends ServiceMarker> void ensureAlive(GisService<T> gis) {
        // The status is read after initialization, so only a service that is still unavailable
        // once initialized leads to the exception.
        gis.ensureInitialized();

        if(!gis.getConnectionStatus().isAvailable())
            throwUnavailable(gis);
    }

    private static <T extends ServiceMarker> void throwUnavailable(GisService<T> gis) {
        // Takes the identifier from the service handle, or leaves it blank when the service has no
        // handle.
        final String id = (gis.getServiceHandle() != null)
                ? gis.getServiceHandle().getIdentifier()
                : "";

        final UncheckedException e = new ServiceUnavailableException(gis, id);

        // The last error gets the missing-service message only when the new exception still
        // carries the default code; the exception is thrown unchanged either way.
        if(e.isCode(CLIENT_ERROR_CODE.DEFAULT) && (gis.getLastError() != null)) {
            gis.getLastError().setUserMessage(CLIENT_ERROR_CODE.MISSING_MAP_SERVICE, id);
        }

        throw e;
    }

    private static <T extends ServiceMarker> void attachMetadata(ServiceDescriptor<T> cfg, GisService<T> srv) {
        if(srv != null) {
            // Skips a null service; otherwise the descriptor's prepareRetry() result is attached
            // to the service config.
            srv.getConfig().attach(cfg.prepareRetry());
        }
    }

    private static <T extends ServiceMarker> void warnIfUnavailable(GisService<T> srv) {
        if(srv == null) {
            return;
        }

        // All four must hold: the service is NOT_ALIVE with a recorded error, it has a handle to
        // name, no portal or OAuth credentials exist for a token-protected host, and the error is
        // not a forbidden request. Example: a service whose last error is a
        // RequestForbiddenException keeps that error without the unavailability message.
        if (isNotAlive(srv) && (srv.getServiceHandle() != null) && !hasTokenAccess(srv) && !isAuthError(srv.getLastError())) {
            srv.getLastError().setUserMessage(CLIENT_ERROR_CODE.UNAVAILABLE_MAP_SERVICE, srv.getServiceHandle().getIdentifier());
        }
    }

    private static <T extends ServiceMarker> boolean isNotAlive(GisService<T> s) {
        // Both parts are needed, because warnIfUnavailable writes its message onto the last error,
        // which must exist.
        return (s.getConnectionStatus() == ServiceStatus.NOT_ALIVE) && (s.getLastError() != null);
    }

    private static boolean isAuthError(UncheckedException e) {
        return (e instanceof RequestForbiddenException);
    }

    /**
     * For token-protected REST services, asks the portal session first, and the OAuth session only
     * if the portal holds none, whether it holds credentials for the service's host.
     */
    private static boolean hasTokenAccess(GisService<?> srv) {
        // Services that are not pingable REST services, or that need no token, count as having no
        // token access, so they stay eligible for the warning.
        if(srv instanceof PingableRestService) {
            final PingableRestService ssrv = (PingableRestService) srv;
            if(ssrv.isTokenRequired()) {
                return
                        PortalLoginSession.getCurrent().find(ssrv.getHostUrl()).isPresent()
                        || OauthLoginSession.getCurrent().find(ssrv.getHostUrl()).isPresent();
            }
        }

        return false;
    }
}
