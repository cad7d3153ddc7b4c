package com.tormerel.functions.geoserver;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.AGS_ONPREMISE_IMAGE_SERVICE_Config;
import com.tormerel.core.config.project.AGS_REST_GEOMETRYSERVICE_Config;
import com.tormerel.core.config.project.AGS_REST_NETWORKSERVICES_Config;
import com.tormerel.core.config.project.AGS_REST_NETWORKSERVICE_Config;
import com.tormerel.core.config.project.NETWORK_ANALYSIS_Config;
import com.tormerel.core.config.project.OVERVIEW_Config;
import com.tormerel.core.config.project.ROUTING_PROFILE_Config;
import com.tormerel.core.config.project.TOOL_UPLOAD_GEODATA_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ListCopier;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.ArcSpatialReference;
import com.tormerel.functions.geoserver.agsrest.RestServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.ServiceTypePredicates;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl.CredentialsFactory;
import com.tormerel.functions.geoserver.agsrest.geometry.GeometryRestService;
import com.tormerel.functions.geoserver.agsrest.host.HostUtils;
import com.tormerel.functions.geoserver.agsrest.image.ConfigImageService;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.MapSource;
import com.tormerel.functions.geoserver.agsrest.map.UploadTool;
import com.tormerel.functions.geoserver.agsrest.map.layers2.KmlLayerHolder;
import com.tormerel.functions.geoserver.agsrest.routing.RestNetworkService;
import com.tormerel.functions.geoserver.agsrest.routing.RoutingConfigValidator;
import com.tormerel.functions.geoserver.agsrest.soe.Functionality;
import com.tormerel.functions.geoserver.agsrest.soe.FunctionalityProvider;
import com.tormerel.functions.geoserver.agsrest.soe.FunctionalityProviders;
import com.tormerel.functions.geoserver.agsrest.soe.SoeCoreChecker;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.feature.rest.RestServiceMarker;
import com.tormerel.functions.geoserver.ops.RouteSolver;
import com.tormerel.functions.geoserver.projection.ProjectionResolver;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.core.config.project.Service;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.unit.ILengthUnit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.log4j.Level;

/**
 * <p>
 * <h1>GeoServer Services for a Project</h1></br>
 * Current implementation is dealing with all GEO-Services in a single
 * {@code MapServiceGroup}.
 * <p>
 */
public class MapServiceGroup<T extends ServiceMarker> implements GeoserverContext<T>, MapProxy {

    /**
     * All connected SoeServices with it's supported functionalities and related exception
     */
    private final List<FunctionalityProvider<T>> serviceEntries;

    /**
     * External Upload-Maps
     */
    private final List<MapSource> mapList;

    /**
     * The common Geometry-Service
     */
    private final ServiceDescriptor<T> geometryService;

    /**
     * The common Image-Service
     */
    private final ServiceDescriptor<T> imageService;

    /**
     * The Network-Service
     */
    private final SimpleService<T> networkService;

    /**
     * Overview Map configuration
     */
    private final OVERVIEW_Config overviewConfig;

    /**
     * Resolver for projection related lookups of this group
     */
    private final ProjectionResolver<T> resolver;

    /**
     * Service-Operations
     */
    private final GeometryOperations<T> layerQueries;

    private final OutputToolFactory<T> printService;
    private final ToolAccessor<T> extractService;
    private final EditingServiceResolver<T> editService;

    /**
     * The name of the map service as it is displayed to the user
     */
    private final String serviceName;

    /**
     * The main and core map service
     */
    private final PrimaryServiceContext<T> mapService;

    /**
     * Creates the group and initializes the geometry and image service, both of which may be {@code null}.
     */
    protected MapServiceGroup(String serviceName, MapService<T> mapService,
                              List<FunctionalityProvider<T>> serviceEntries,
                              List<MapSource> mapList, ServiceDescriptor<T> geometryService,
                              ServiceDescriptor<T> imageService, SimpleService<T> networkService, OVERVIEW_Config overview,
                              TimedAction timedAction) {
        this.serviceName = serviceName;
        // The resolver must exist before createMapService, which passes
        // resolver::resolveProjection to the primary context.
        this.resolver = new ProjectionResolver<T>(this);
        // The primary map service is built before the other fields are set, so an overriding
        // createMapService must not read them.
        this.mapService = createMapService(mapService, timedAction);
        this.serviceEntries = ListCopier.copyOf(serviceEntries);
        this.mapList = mapList;
        this.overviewConfig = overview;
        this.geometryService = geometryService;
        this.networkService = networkService;
        this.imageService = imageService;
        // The geometry and image services are loaded after their fields are assigned, because the
        // init methods read those fields and return early on null.
        initGeometryService(timedAction);
        initImageService(timedAction);
        // The helper services receive this group last, after all services are set and loaded, so
        // they see a fully populated group.
        this.printService = new OutputToolFactory<T>(this);
        this.editService = new EditingServiceResolver<T>(this);
        this.layerQueries = new GeometryOperations<T>(this);
        this.extractService = new ToolAccessor<T>(this);
    }

    /**
     * Creates the group of services configured in the given project.
     */
    @SuppressWarnings("unchecked")
    public static <V extends ServiceMarker> MapServiceGroup<V> create(Project project,
            MapService<?> mapService, TimedAction timedAction) {
        timedAction.beginBlock("soe-based functionality, resolving...");
        List<FunctionalityProvider<RestServiceMarker>> entries = FunctionalityProviders.createProviders(project,
                timedAction);
        timedAction.endBlock("soe-based functionality, done!");
        // The web-mercator check only logs; it never removes entries or stops creation.
        checkWebMercator(entries);
        timedAction.addMessage("soe-based functionality - services checked for web-mercator");

        return (MapServiceGroup<V>) (MapServiceGroup<?>) new MapServiceGroup<RestServiceMarker>(project.getTitle(),
                (MapService<RestServiceMarker>) mapService, entries,
                createUploadMaps(project), (ServiceDescriptor) createGeometryService(project, timedAction),
                (ServiceDescriptor) createImageService(project, timedAction), createNetworkService(project, timedAction),
                project.getConfig(OVERVIEW_Config.class),
                timedAction);
    }

    /**
     * The feature services among the given services, each with its spatial service facade, as
     * {@link #resolveFeatureServices(List)}.
     */
    public Map<MapService<?>, SpatialService<?>> getSources(List<MapService<?>> maps) {
        return resolveFeatureServices(maps);
    }

    // ----------------------------------------------------------------------------
    // primary map access - must always be available
    // ----------------------------------------------------------------------------

    @VisibleForTesting
    protected PrimaryServiceContext<T> createMapService(MapService<T> hopefullyPrimaryMapService,
                                                        TimedAction timedAction) {
        return new PrimaryServiceContext<T>(hopefullyPrimaryMapService, resolver::resolveProjection,
                timedAction);
    }

    /**
     * The name of the map service as it is displayed to the user
     *
     * @return the current value of serviceName
     */
    public String getServiceName() {
        return serviceName;
    }

    /**
     * The map service group of the current session's project.
     */
    public static MapServiceGroup<?> fromCurrentSession() {
        return GroupProjectSession.requireGroupProject().getProjectContext()
                .getMapServiceGroup();
    }

    // ----------------------------------------------------------------------------
    // main / primary map
    // ----------------------------------------------------------------------------
    public MapService<T> getMapExportSource() {
        return findSource(Functionality.TOOL_MAP_EXPORT);
    }

    public MapService<T> getGlobalSource() {
        return findSource(Functionality.GLOBAL);
    }

    /**
     * Same as {@link #getToolError(Functionality)}.
     */
    public UncheckedException findException(Functionality f) {
        return getToolError(f);
    }

    /**
     * Resolves a possible exception which, e.g. occurred during initialization, for a given functionality
     *
     * @param f functionality to be resolved
     * @return unchecked exception associated with his functionality or {@code null}
     */
    public UncheckedException getToolError(Functionality f) {
        // Only the first provider with this functionality is consulted, even if its exception is
        // null and a later one has one.
        for (FunctionalityProvider<T> e : serviceEntries) {
            if (f == e.getFunctionality()) {
                return e.getException();
            }
        }

        return null;
    }

    /**
     * Returns the first provider service registered for the functionality. If none exists, or f is
     * null, it returns the first non-null service of any provider, and null only when no provider
     * has a service.
     */
    private MapService<T> findSource(Functionality f) {
        // first lookup perfect match
        if (f != null) {
            for (FunctionalityProvider<T> e : serviceEntries) {
                if (f != e.getFunctionality()) {
                    continue;
                }
                MapService<T> ret = e.getService();
                if (ret != null) {
                    return ret;
                }

            }
        }

        // fall-back strategy -> return first matching otherwise
        for (FunctionalityProvider<T> e : serviceEntries) {
            MapService<T> ret = e.getService();
            if (ret != null) {
                return ret;
            }
        }

        return null;
    }

    public List<MapSource> getMapLayers() {
        return mapList;
    }

    // ----------------------------------------------------------------------------
    // Primary services define the SpacialReference all "others" must match with
    // ----------------------------------------------------------------------------

    /**
     * Get service for operations on geometries, etc (e.g. re-projection or buffering)
     */
    public final ServiceDescriptor<T> getGeometryService() {
        return geometryService;
    }

    /**
     * get service for the standard printing tools
     */
    public MapService<T> getPrintSource() {
        return findSource(Functionality.TOOL_PRINT);
    }

    /**
     * Service handling the EPaper-Print.
     */
    public MapService<T> getEpaperSource() {
        return findSource(Functionality.TOOL_EPAPER);
    }

    /**
     * get service for the standard map extract tool
     */
    public MapService<T> getExtractSource() {
        return findSource(Functionality.TOOL_EXTRACT);
    }

    /**
     * get network service for standard routing queries
     */
    public SimpleService<T> getNetworkService() {
        return networkService;
    }

    /**
     * optional service for SharingKml-Upload
     */
    public MapService<T> getUploadSource() {
        return findSource(Functionality.TOOL_UPLOAD_GEODATA);
    }

    /**
     * optional service for the generic GP-Tool
     */
    @Deprecated
    public MapService<T> getGeoprocessingSource() {
        return findSource(Functionality.TOOL_GEOPROCESSING);
    }

    /**
     * optional service for the edit tools
     */
    public final MapService<T> getEditSource() {
        return findSource(Functionality.TOOL_EDIT);
    }

    /**
     * Resolver for projection related lookups of this group
     */
    /**
     * The web application the map context runs in.
     */
    public com.tormerel.core.application.Application getApplication() {
        return com.tormerel.core.application.Application.getInstance();
    }

    public ProjectionResolver<T> getResolver() {
        return resolver;
    }

    /**
     * Same as {@link #getResolver()}.
     */
    public ProjectionResolver<T> getProjectionResolver() {
        return getResolver();
    }

    /**
     * Service-Operations
     */
    public GeometryOperations<T> getLayerQueries() {
        return layerQueries;
    }

    public OutputToolFactory<T> getPrintService() {
        return printService;
    }

    public ToolAccessor<T> getExtractService() {
        return extractService;
    }

    public final EditingServiceResolver<T> getEditService() {
        return editService;
    }

    /**
     * The geometry operations of the group, as {@link #getLayerQueries()}.
     */
    public GeometryOperations<T> getGeometryOperations() {
        return getLayerQueries();
    }

    /**
     * The projection settings of the group, as {@link #getResolver()}.
     */
    public ProjectionResolver<T> getProjectionSettings() {
        return getResolver();
    }

    /**
     * The service that makes the print output, as {@link #getPrintSource()}.
     */
    public MapService<T> getOutputService() {
        return getPrintSource();
    }

    /**
     * The primary map service of the group, as {@link #getPrimarySource()}.
     */
    public MapService<T> getPrimaryService() {
        return getPrimarySource();
    }

    /**
     * The map service group of the current session, as {@link #fromCurrentSession()}.
     */
    public static MapServiceGroup<?> getInstance() {
        return fromCurrentSession();
    }

    /**
     * The editing services of the group, as {@link #getEditService()}.
     */
    public final EditingServiceResolver<T> getEditServices() {
        return getEditService();
    }

    /**
     * The output services (print, upload, ...) of the group, as {@link #getPrintService()}.
     */
    public OutputToolFactory<T> getServices() {
        return getPrintService();
    }

    /**
     * The output services (print, extract, epaper exporters) of the group, as {@link #getPrintService()}.
     */
    public OutputToolFactory<T> getOutputServices() {
        return getPrintService();
    }

    /**
     * The settings of the geometry operations (with their configured geometry service), as
     * {@link #getLayerQueries()}.
     */
    public GeometryOperations<T> getGeometryServiceSettings() {
        return getLayerQueries();
    }

    /**
     * The operations that transform geometries between spatial references, as {@link #getLayerQueries()}.
     */
    public GeometryOperations<T> getTransformer() {
        return getLayerQueries();
    }

    /**
     * The operations that project geometries into another spatial reference, as {@link #getLayerQueries()}.
     */
    public GeometryOperations<T> getProjector() {
        return getLayerQueries();
    }

    /**
     * The operations that measure lengths and areas, as {@link #getLayerQueries()}.
     */
    public GeometryOperations<T> getMeasurementService() {
        return getLayerQueries();
    }

    /**
     * The configuration of the service that makes the print output; {@code null} when there is no such service.
     */
    public Service getOutputServiceConfig() {
        MapService<T> output = getOutputService();
        return output != null ? output.getConfig() : null;
    }

    /**
     * The service configured for the overview map (WMTS, Bing, OSM, hosted or on-premise, in this order);
     * {@code null} when no overview or no overview service is configured.
     */
    public Object getOverviewService() {
        if (overviewConfig == null) {
            return null;
        }
        if (overviewConfig.getOGC_MAPSERVICE_WMTS() != null) {
            return overviewConfig.getOGC_MAPSERVICE_WMTS();
        }
        if (overviewConfig.getBING_MAPSERVICE() != null) {
            return overviewConfig.getBING_MAPSERVICE();
        }
        if (overviewConfig.getOSM_MAPSERVICE() != null) {
            return overviewConfig.getOSM_MAPSERVICE();
        }
        if (overviewConfig.getAGS_HOSTED_SERVICE() != null) {
            return overviewConfig.getAGS_HOSTED_SERVICE();
        }
        return overviewConfig.getAGS_ONPREMISE_SERVICE();
    }

    /**
     * The resolver of the editing services, as {@link #getEditService()}.
     */
    public final EditingServiceResolver<T> getEditingServiceResolver() {
        return getEditService();
    }

    /**
     * Overview Map configuration
     *
     */
    public OVERVIEW_Config getOverviewConfig() {
        return overviewConfig;
    }

    /**
     * Same as getSources but without duplicates, since one service can back several
     * functionalities.
     */
    public List<MapService<?>> getDistinctSources() {
        return serviceEntries.stream().map(e -> e.getService()).filter(Objects::nonNull).distinct()
                .collect(Collectors.toList());
    }

    /**
     * The services of the group, each once; same as {@link #getDistinctSources()}.
     */
    public List<MapService<?>> getMapServices() {
        return getDistinctSources();
    }

    public List<MapService<?>> getSources() {
        return serviceEntries.stream().map(e -> e.getService()).filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    // ----------------------------------------------------------------------------
    // primary map access - must always be available
    // ----------------------------------------------------------------------------

    public MapService<T> getPrimarySource() {
        return mapService.getService();
    }

    /**
     * Same as {@link #getPrimarySource()}.
     */
    public MapService<T> getPrimaryMapService() {
        return getPrimarySource();
    }

    public ISpatialReference getSpatialReference() {
        return getMapSpatialReference();
    }

    /**
     * The unit measurements of the group are given in, as {@link #getLengthUnit2()}.
     */
    public ILengthUnit getMeasureUnit() {
        return getLengthUnit2();
    }

    public ILengthUnit getLengthUnit2() {
        return getMapSpatialReference().getLengthUnit();
    }

    public ISpatialReference getMapSpatialReference() {
        return mapService.getPrimarySpatialReference();
    }

    public String getServiceNameOrDefault() {
        String name = getResolver().getMainProjectionName();
        // Falls back to the spatial reference name when the resolver gives no blank-free
        // projection name.
        return StringUtils.isNotBlank(name) ? name : getSpatialReference().getName();
    }

    public String getSpatialReferenceName() {
        return getMapSpatialReference().getName();
    }

    public PrimaryServiceContext<T> getMapService() {
        return mapService;
    }

    /**
     * default implementation, loads the geometry service - which may be a fairly "expensive" operation.
     */
    @VisibleForTesting
    protected void initGeometryService(TimedAction timedAction) {
        if (geometryService == null) {
            return;
        }
        try {
            // The init message is logged in finally, so it is recorded even when loading throws;
            // the exception still propagates out of the constructor.
            GeoServerFacade.INSTANCE.loadRaw(geometryService);
        } finally {
            logInitialization("geometry service " + geometryService.getDescriptorKey() + " - initialized", timedAction);
        }
    }

    /**
     * initialize the {@link #imageService} by loading it.
     *
     * @param timedAction
     */
    @VisibleForTesting
    protected void initImageService(TimedAction timedAction) {
        if (imageService == null) {
            return;
        }
        try {
            GeoServerFacade.INSTANCE.loadRaw(imageService);
        } finally {
            logInitialization("image service " + imageService.getDescriptorKey() + " - initialized", timedAction);
        }
    }

    // =================================================================================================================
    // region feature-services
    // =================================================================================================================

    public Map<MapService<?>, SpatialService<?>> resolveFeatureServices(List<MapService<?>> maps) {
        Map<MapService<?>, SpatialService<?>> map = new LinkedHashMap<>();
        for (MapService<?> m : maps) {
            // Only non-map services that load as connected SpatialService facades and support the
            // group's spatial reference are returned; insertion order follows the input list.
            if (m.isMapService()) {
                // ignore map services
                continue;
            }
            GisService<?> f = GeoServerFacade.INSTANCE.loadRaw(m);
            if (!(f instanceof SpatialService)) {
                continue;
            }

            if (f.getConnectionStatus().isConnected()) {
                SpatialService<?> fSvc = (SpatialService<?>) f;
                if (fSvc.supportsSpatialReference(getSpatialReference())) {
                    map.put(m, fSvc);
                }
            }
        }

        return map;
    }

    // =================================================================================================================
    // endregion
    // =================================================================================================================

    // =================================================================================================================
    // region session-based tools
    // =================================================================================================================

    public static Map<MapService<?>, GisService<?>> resolveCurrentServices() {
        Map<MapService<?>, GisService<?>> map = new LinkedHashMap<>();

        // Only connected services are kept.
        for (MapService<?> m : GroupProjectSession.requireGroupProject().getServiceRegistry().getMapServices()) {
            // lookup fully initialized facade
            GisService<?> f = GeoServerFacade.INSTANCE.loadRaw(m);
            if (f.getConnectionStatus().isConnected()) {
                map.put(m, f);
            }
        }

        return map;
    }

    // =================================================================================================================
    // endregion
    // =================================================================================================================

    // =================================================================================================================
    // region initialization
    // =================================================================================================================

    private static void checkWebMercator(List<FunctionalityProvider<RestServiceMarker>> entries) {
        if (entries == null) {
            return;
        }
        for (FunctionalityProvider<RestServiceMarker> e : entries) {
            MapService<RestServiceMarker> m = e.getService();
            // A provider without a service or facade ends the whole check with return, so later
            // providers are not checked.
            if (m == null) {
                return;
            }

            GisService h = GeoServerFacade.INSTANCE.loadRaw(m);
            if (h == null) {
                return;
            }

            if (ServiceTypePredicates.mapServicePredicate().test(h)) {
                MapServiceRest j = (MapServiceRest) h;
                Optional<ISpatialReference> first = j.findSpatialReference();
                // When the service itself is not web-mercator, only that is reported and its
                // layers are not checked; a service with no spatial reference still has its layers
                // checked.
                if (first.isPresent() && !SpatialReferenceRegistry.isCompatible(first.get(),
                        SpatialReferenceRegistry.webMercator)) {
                    ThrowableUtil.logInfo(Logs.CONFIG,
                            "SYN_OUTPUT_SERVICE :: The SynOutputService '" + j.getIdentifier()
                                    + "' should be running with WebMercator(3857) but is configured to use ("
                                    + first.get().getEPSGCode() + ").",
                            null);
                } else {
                    // check layer projection
                    checkLayerSpatialReferences(j.layerIterator(), j);
                }
            }
        }
    }

    private static void checkLayerSpatialReferences(Iterator<MapLayer<RestServiceMarker>> l, MapServiceRest service) {
        if (l == null) {
            return;
        }
        // check for every layer
        List<FeatureLayerRest> layers = new ArrayList<>();
        while (l.hasNext()) {
            MapLayer<?> ly = l.next();
            if (ly instanceof FeatureLayerRest) {
                FeatureLayerRest flr = (FeatureLayerRest) ly;
                ArcSpatialReference projection = flr.getSourceSpatialReference();
                if (projection != null
                        && !SpatialReferenceRegistry.isCompatible(projection, SpatialReferenceRegistry.webMercator)) {
                    layers.add(flr);
                }
            }
        }
        if (!layers.isEmpty()) {
            // Example: two offending layers give "'A (1)', 'B (2)'" and the verb "are"; one gives
            // "is".
            String layerString = layers.stream()
                    .map(fl -> String.format("'%s (%s)'", fl.getName(), fl.getIdentifier()))
                    .collect(Collectors.joining(", "));
            ThrowableUtil.logInfo(Logs.CONFIG,
                    String.format(
                            "SYN_OUTPUT_SERVICE :: All layers on the SynOutputService '%s' should be running with WebMercator(3857) but %s %s configured to use a different spacial reference.\"",
                            service.getIdentifier(), layerString, layers.size() > 1 ? "are" : "is"),
                    null);
        }
    }

    private static List<MapSource> createUploadMaps(Project project) {
        List<MapSource> list = new ArrayList<>();
        for (TOOL_UPLOAD_GEODATA_Config c : project.getConfigs(TOOL_UPLOAD_GEODATA_Config.class)) {
            // Upload configs without a sharing KML URL are skipped instead of producing a layer.
            if (c.getSharing_Kml_Url() == null) {
                continue;
            }
            list.add(new KmlLayerHolder(UploadTool.TOOL_UPLOAD_GEODATA, c.getSharing_Kml_Url(), c.getIdentifier(),
                    project.getTitle()));
        }

        return list;
    }

    private static RestServiceDescriptor createGeometryService(Project project, TimedAction timedAction) {
        try {
            AGS_REST_GEOMETRYSERVICE_Config cfg = project.getConfig(AGS_REST_GEOMETRYSERVICE_Config.class);
            if (cfg != null) {
                return new GeometryRestService(cfg, CredentialsFactory.fromRestServiceConfig(cfg));
            } else {
                // A missing geometry service is not an error: null is returned and the group later
                // skips loading it.
                if (Logs.CONFIG.isEnabledFor(Level.WARN)) {
                    ThrowableUtil
                            .logWarn(
                                    Logs.CONFIG, "FAILED :: no geometry service configured in project ("
                                    + project.getTitle() + "), "
                                    + "this will invalidate all geometry operations like buffering or reprojecting. "
                                    + "tools requiring these operations will therefore not be available.",
                                    null);
                }
                return null;
            }
        } finally {
            timedAction.addMessage("geometry service - configured");
        }
    }

    private static RestServiceDescriptor createImageService(Project project, TimedAction timedAction) {
        try {
            AGS_ONPREMISE_IMAGE_SERVICE_Config cfg = project.getConfig(AGS_ONPREMISE_IMAGE_SERVICE_Config.class);
            return cfg != null ? new ConfigImageService(cfg) : null;
        } finally {
            timedAction.addMessage("image service - configured");
        }
    }

    /**
     * create the network service from the first enabled network service configuration, further enabled ones are
     * disabled. Returns {@code null} if none is configured or the configured one is invalid; invalid routing profiles
     * are disabled.
     */
    private static SimpleService<RestServiceMarker> createNetworkService(Project project, TimedAction timedAction) {
        try {
            AGS_REST_NETWORKSERVICE_Config cfg = null;
            NETWORK_ANALYSIS_Config na = project.getConfig(NETWORK_ANALYSIS_Config.class);
            if (na != null) {
                AGS_REST_NETWORKSERVICES_Config j = na.getAGS_REST_NETWORKSERVICES();
                if (j != null) {
                    ListIterator<AGS_REST_NETWORKSERVICE_Config> it = j.getAGS_REST_NETWORKSERVICES().listIterator();
                    while (it.hasNext()) {
                        AGS_REST_NETWORKSERVICE_Config x = it.next();
                        if (x.isDisabled()) {
                            continue;
                        }
                        // The first enabled config is used; every later enabled one is disabled
                        // with an INVALID_CONFIG reason, so only one network service per project
                        // takes effect.
                        if (cfg == null) {
                            cfg = x;
                            continue;
                        }

                        String name = StringUtils.defaultString(x.getDisplayName()) + " (" + x.getIdentifier() + ")";
                        x.disable("In the current software implementation, only one network service is used per project configuration. "
                                + "Therefore this network service is neglected: " + name, null,
                                LOG_ERROR_CODE.INVALID_CONFIG);
                        continue;
                    }
                }
            }

            if (cfg == null) {
                return null;
            }
            RestNetworkService s = null;
            try {
                // A config that fails construction disables routing by returning null instead of
                // failing group creation.
                s = new RestNetworkService(cfg);
            } catch (Exception ex) {
                ThrowableUtil.logWarn(Logs.CONFIG,
                        "Routing will be disabled, because there is no valid network service configuration", ex);
                return null;
            }
            RouteSolver svc = (RouteSolver) GeoServerFacade.INSTANCE.loadRaw(s);
            RoutingConfigValidator validator = null;
            // Initialization must run before the connection check, which relies on it.
            svc.ensureInitialized();
            // A disconnected service is still returned, but without a validator, so routing
            // profiles are not validated in that case.
            if (svc.getConnectionStatus().isConnected()) {
                validator = svc.getRouteLayerValidator();
                if (validator == null) {
                    ThrowableUtil.logWarn(Logs.CONFIG, "The network service '" + svc.getIdentifier()
                            + "' could not retrieve the route layer information. "
                            + "Please check the version of the service, route layer name or configured credentials.",
                            null);
                    // A connected service that cannot supply route layer information disables
                    // routing entirely.
                    return null;
                }
            }

            if (validator != null) {
                if (cfg.getNETWORK_ANALYSIS_ROUTE() != null
                        && cfg.getNETWORK_ANALYSIS_ROUTE().getROUTING_PROFILES() != null) {
                    List<ROUTING_PROFILE_Config> list = cfg.getNETWORK_ANALYSIS_ROUTE().getROUTING_PROFILES()
                            .getROUTING_PROFILES();
                    for (ROUTING_PROFILE_Config x : list) {
                        if (x.isDisabled()) {
                            continue;
                        }

                        // All three validations append problems to one builder; any non-empty
                        // result disables that profile while the service stays in use.
                        StringBuilder b = new StringBuilder();
                        validator.validateImpedance(b, x);
                        validator.validateRestrictions(b, x);
                        validator.validateDirections(b, x);

                        if (b.length() > 0) {
                            String name = x.getDisplayName() + " (" + x.getRowID() + ")";
                            x.disable("The routing profile '" + name + "' has been disabled, because the configuration "
                                    + "is invalid: " + b.toString(), null, LOG_ERROR_CODE.INVALID_CONFIG);
                            continue;
                        }

                    }
                }
            }

            return (SimpleService) s;
        } finally {
            timedAction.addMessage("network service - configured");
        }
    }

    /**
     * Return the primary map service of the project, mapped onto it's GeoServerFacade and filtered
     * for being fully initialized (with a server connection).
     */
    public static Optional<MapServiceRest> findPrimaryMapService(Project project) {
        // Empty if no primary map service is set or its facade is not connected; a facade that is
        // not a MapServiceRest throws ClassCastException.
        return Optional.ofNullable(project.getMapSettings().getPrimaryMapService())
                .map(m -> (MapServiceRest) GeoServerFacade.INSTANCE.loadRaw(m))
                .filter(m -> m.getConnectionStatus().isConnected());
    }

    /**
     * Ensure the map service is of type SOE or both are running from the same host.
     */
    public static Optional<MapServiceRest> resolveMapService(MapServiceRest service, Project p) {
        // if an SOE Core enabled service has been selected, it is used as it is
        if (SoeCoreChecker.hasSoeCore(service)) {
            return Optional.of(service);
        }
        // A service without the SOE core is replaced by the connected primary map service, and
        // only when both run on the same host; otherwise the result is empty.
        return findPrimaryMapService(p).filter(s -> HostUtils.isSameHost(s, service));
    }

    /**
     * Get current spatial reference of the primary map service instance
     */
    public Optional<ISpatialReference> getPrimarySpatialReference() {
        return mapService.getDistinctSpatialReference();
    }

    // endregion

    private static void logInitialization(String message, TimedAction timedAction) {
        // The constructor passes its timedAction through here, so a null one is tolerated for
        // these messages.
        if (timedAction != null) {
            timedAction.addMessage(message);
        }
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.append("primaryMapServiceConfig", this.mapService.getService());
        builder.append("geometryOperationsServiceConfig", this.geometryService);
        builder.append("imageServiceConfig", this.imageService);
        builder.append("networkServiceConfig", this.networkService);
        builder.append("overviewConfig", this.overviewConfig);
        return builder.toString();
    }

    /**
     * The length unit of the map, as {@link #getLengthUnit2()}.
     */
    public ILengthUnit getLengthUnit() {
        return getLengthUnit2();
    }

    /**
     * The extent the map starts with: the initial extent of the primary map service, else its full
     * extent.
     */
    public EnvelopeSyn getStartExtent() {
        return getMapService().getInitialExtent().orElseGet(() -> getMapService().getFullExtent());
    }

    /**
     * The view the map starts with: its start extent ({@link #getStartExtent()}); the user TOC
     * turns it into the view shown (UserToc2.findMapView).
     */
    public EnvelopeSyn getInitialMapView() {
        return getStartExtent();
    }

    /**
     * The service the net trace runs on: the extension service of the group ({@link #getGlobalSource()}),
     * which the nettrace tool check requires; null when the group has none.
     */
    public MapService<T> getNettraceService() {
        return getGlobalSource();
    }

    /**
     * The map service the project TOC is built for when the TOC configuration references none: the
     * primary map service, as {@link #getPrimaryMapService()}.
     */
    public MapService<T> getTocSource() {
        return getPrimaryMapService();
    }

    /**
     * The configured projection of the map: the first project projection with the EPSG code of the
     * map's spatial reference; null when none has it.
     */
    public com.tormerel.functions.impl.projection.Projection getProjection() {
        final ISpatialReference mapReference = getSpatialReference();
        if (mapReference == null) {
            return null;
        }
        for (final com.tormerel.functions.impl.projection.Projection projection : getResolver().getAll()) {
            final ISpatialReference reference = projection.getSpatialReference();
            if (reference != null && reference.getEPSGCode() == mapReference.getEPSGCode()) {
                return projection;
            }
        }
        return null;
    }

    /** Same as {@link #getMapService()}: the primary map service of the group with its spatial reference. */
    public PrimaryServiceContext<T> getProjectKey() {
        return getMapService();
    }
}
