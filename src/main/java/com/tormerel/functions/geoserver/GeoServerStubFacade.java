/*
 * Singleton service factory that builds the same kinds of service objects and runs the same load
 * and availability checks as GeoServerFacade, but looks up each injected factory under the
 * BindingMarker qualifier. The create methods either delegate to DefaultServiceFactory.INSTANCE or
 * ask the injector for a qualified factory, and net trace providers come back as null. Loading
 * asks a descriptor to build its service through withFactory(this), optionally initializes and
 * checks it, sets user messages on its last error or throws a ServiceUnavailableException, and
 * attaches the descriptor's retry data. A separate public ensureAlive builds and checks a service
 * in one step without touching the last error.
 */
package com.tormerel.functions.geoserver;

import com.google.inject.Key;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.BindingMarker;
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
import com.tormerel.functions.impl.geonis.nettrace.GeonisNetTraceProvider;
import com.tormerel.functions.impl.geonis.nettrace.GeonisNetTraceService;

/**
 * Service factory that resolves its injected factories with the {@link BindingMarker} qualifier.
 * It provides no net trace providers.
 */
public enum GeoServerStubFacade implements ServiceFactory {
    /**
     * No instance fields; all shared state is the static resolver below.
     */
    INSTANCE;

    /**
     * Fetched once and never refreshed; loadRaw uses it to decide whether the unavailability
     * message is added.
     */
    private static final GuiResolver guiConfig;
    static {
        // Runs during class initialization, on first use of INSTANCE, so the injector must be
        // ready by then.
        guiConfig = InjectorHolder.getInjector().getInstance(GuiResolver.class);
    }

    @Override
    public MapServiceRest createMapService(com.tormerel.functions.geoserver.agsrest.map.ConfigRestService service) {
        return DefaultServiceFactory.INSTANCE.createMapService(service);
    }

    @Override
    public VectorTileService createVectorTileService(VectorTileServiceConfig config) {
        return DefaultServiceFactory.INSTANCE.createVectorTileService(config);
    }

    @Override
    public FeatureService createFeatureService(com.tormerel.functions.geoserver.agsrest.service.AgsFeatureService service) {
        return DefaultServiceFactory.INSTANCE.createFeatureService(service);
    }

    @Override
    public com.tormerel.functions.geoserver.agsrest.map.MapServiceRest createMapService(com.tormerel.functions.geoserver.agsrest.map.UserRestService service) {
        return DefaultServiceFactory.INSTANCE.createMapService(service);
    }

    @Override
    public com.tormerel.functions.geoserver.agsrest.image.ImageService createImageService(ConfigImageService service) {
        return DefaultServiceFactory.INSTANCE.createImageService(service);
    }

    @Override
    public ImageService createUserImageService(com.tormerel.functions.geoserver.agsrest.image.UserImageService service) {
        // Goes to createImageService2 on the default factory, not createImageService.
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
        // Resolved under BindingMarker, so the injector may supply a different GpServiceFactory
        // binding than GeoServerFacade gets under ConfigBinding.
        return InjectorHolder.getInjector()
                .getInstance(Key.get(GpServiceFactory.class, BindingMarker.class))
                .create(definition);
    }

    @Override
    public TokenRequester createAuthService(TokenServerInfo sourceInfo) {
        return DefaultServiceFactory.INSTANCE.createAuthService(sourceInfo);
    }

    @Override
    public BingMapService createBingService(com.tormerel.functions.geoserver.bing.BingMapService2 service) {
        return InjectorHolder.getInjector()
                .getInstance(BingEnvironment.class)
                .createService(service);
    }

    @Override
    public OsmService createOsmService(OsmMapService service) {
        return InjectorHolder.getInjector()
                .getInstance(Key.get(TileSchemeFactory.class, BindingMarker.class))
                .createScheme(service);
    }

    @Override
    public AbstractWmsService2<?, ?> createWmsService(com.tormerel.functions.geoserver.wms.AbstractWmsService service) {
        // The container's result is cast, so a binding that returns another type fails here with a
        // ClassCastException.
        return (AbstractWmsService2<?, ?>) InjectorHolder.getInjector()
                .getInstance(Key.get(WmsLayerContainer.class, BindingMarker.class))
                .create(service);
    }

    @Override
    public WmtsLayer createWmtsLayer(AbstractWmtsLayer config) {
        return InjectorHolder.getInjector()
                .getInstance(Key.get(WmtsLayerSpec.class, BindingMarker.class))
                .create(config);
    }

    @Override
    public WfsCapabilitiesParser<?> createWfsService(com.tormerel.functions.geoserver.wfs.AbstractWfsService service) {
        return (WfsCapabilitiesParser<?>) InjectorHolder.getInjector()
                .getInstance(Key.get(WfsService.class, BindingMarker.class))
                .create(service);
    }

    @Override
    public GeolocatorService2 createGeolocatorService(GeolocatorService geolocator) {
        // GeolocatorService2 builds its own instance; no injector lookup is made.
        return GeolocatorService2.getInstance(geolocator);
    }

    @Override
    public InitServicesOperation createServicesOperation(ServicesDescriptor queryParams) {
        return DefaultServiceFactory.INSTANCE.createServicesOperation(queryParams);
    }

    @Override
    public GeonisNetTraceProvider createNetTraceProvider(GeonisNetTraceService queryParams) {
        // Returns null for any parameters without opening a service, so callers of this factory
        // must handle a missing provider.
        return null;
    }

    /**
     * Typed as GisService<T>, so unlike GeoServerFacade.loadRaw no unchecked cast is needed; with
     * isFlexjs() true the service also passes through warnIfUnavailable.
     */
    public <T extends ServiceMarker> GisService<T> loadRaw(ServiceDescriptor<T> descriptor) {
        return guiConfig.isFlexjs()
                ? fetchValidated(descriptor)
                : fetchUnchecked(descriptor);
    }

    private <T extends ServiceMarker> GisService<T> fetchUnchecked(ServiceDescriptor<T> descriptor) {
        final GisService<T> srv = descriptor.withFactory(this);

        // The check runs only when the descriptor's log flag is set; otherwise an unavailable
        // service is returned without being initialized here.
        if(descriptor.getLog() && !srv.getConnectionStatus().isAvailable()) {
            ensureAlive(srv);
        }

        // Reached only if the check above did not throw, so a rejected service never gets the
        // retry data.
        attachMetadata(descriptor, srv);
        return srv;
    }

    public <T extends ServiceMarker> GisService<T> fetchValidated(ServiceDescriptor<T> descriptor) {
        final GisService<T> srv = fetchUnchecked(descriptor);
        warnIfUnavailable(srv);
        return srv;
    }

    public <T extends ServiceMarker> LayerCollection<T> loadRawCollection(MapService<T> service) {
        // The cast checks only the LayerCollection class, not T; a service of another class fails
        // here.
        final LayerCollection<T> res = (LayerCollection<T>) service.withFactory(this);

        // Unlike the descriptor path, no log flag applies: an unavailable collection is always
        // initialized and, if still unavailable, the call throws.
        if(!res.getConnectionStatus().isAvailable()) {
            ensureAlive(res);
        }

        warnIfUnavailable(res);
        attachMetadata(service, res);
        return res;
    }

    public <T extends ServiceMarker> GisService<T> fetchCollectionValidated(MapService<T> service) {
        // Always initializes and checks, even an available service, and attaches no retry data.
        final GisService<T> res = service.withFactory(this);

        ensureAlive(res);
        warnIfUnavailable(res);
        return res;
    }

    private static <T extends ServiceMarker> void ensureAlive(GisService<T> gis) {
        // The status is read after initialization, so only a service that stays unavailable once
        // initialized throws.
        gis.ensureInitialized();

        if(!gis.getConnectionStatus().isAvailable())
            throwUnavailable(gis);
    }

    private static <T extends ServiceMarker> void throwUnavailable(GisService<T> gis) {
        // Uses the handle's identifier, or a blank one when the service has no handle.
        final String id = (gis.getServiceHandle() != null)
                ? gis.getServiceHandle().getIdentifier()
                : "";

        final UncheckedException e = new ServiceUnavailableException(gis, id);

        // The missing-service message goes onto the last error only for an exception with the
        // default code; the exception is thrown either way.
        if(e.isCode(CLIENT_ERROR_CODE.DEFAULT) && (gis.getLastError() != null)) {
            gis.getLastError().setUserMessage(CLIENT_ERROR_CODE.MISSING_MAP_SERVICE, id);
        }

        throw e;
    }

    private static <T extends ServiceMarker> void attachMetadata(ServiceDescriptor<T> cfg, GisService<T> srv) {
        if(srv != null) {
            srv.getConfig().attach(cfg.prepareRetry());
        }
    }

    private static <T extends ServiceMarker> void warnIfUnavailable(GisService<T> srv) {
        if(srv == null) {
            return;
        }

        // No message when a token-protected host has portal or OAuth credentials, or when the last
        // error is a forbidden request; the handle is required because its identifier goes into
        // the message.
        if (isNotAlive(srv) && (srv.getServiceHandle() != null) && !hasTokenAccess(srv) && !isAuthError(srv.getLastError())) {
            srv.getLastError().setUserMessage(CLIENT_ERROR_CODE.UNAVAILABLE_MAP_SERVICE, srv.getServiceHandle().getIdentifier());
        }
    }

    private static <T extends ServiceMarker> boolean isNotAlive(GisService<T> s) {
        // Requires a recorded error, since warnIfUnavailable writes onto it.
        return (s.getConnectionStatus() == ServiceStatus.NOT_ALIVE) && (s.getLastError() != null);
    }

    private static boolean isAuthError(UncheckedException e) {
        return (e instanceof RequestForbiddenException);
    }

    private static boolean hasTokenAccess(GisService<?> srv) {
        // Non-REST services and those needing no token give false and stay eligible for the
        // warning; otherwise the portal session is asked first, and the OAuth session only if the
        // portal holds nothing for the host.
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

    /**
     * The service of the descriptor, built with this factory, initialized and checked for
     * availability; throws a {@link ServiceUnavailableException} when it is not available.
     */
    @SuppressWarnings("rawtypes")
    public GisService ensureAlive(ServiceDescriptor<?> descriptor) {
        // Unlike the private overload, this path sets no user message on the last error and names
        // the service by the descriptor's identifier rather than the service handle's.
        final GisService srv = descriptor.withFactory(this);
        srv.ensureInitialized();
        if (!srv.getConnectionStatus().isAvailable()) {
            throw new ServiceUnavailableException(srv, descriptor.getIdentifier());
        }
        return srv;
    }
}
