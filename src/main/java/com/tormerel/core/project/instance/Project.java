package com.tormerel.core.project.instance;

import com.tormerel.functions.geoserver.csw.CatalogOperation;

import com.tormerel.functions.geoserver.csw.CatalogOperation;

import com.tormerel.core.util.soap.caller.MetainfoCaller;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.AGS_FEATURE_SERVICE_Config;
import com.tormerel.core.config.project.AGS_HOSTED_SERVICE_Config;
import com.tormerel.core.config.project.AGS_ONPREMISE_IMAGE_SERVICE_Config;
import com.tormerel.core.config.project.AGS_PORTAL_ITEM_COLLECTION_Config;
import com.tormerel.core.config.project.AGS_REST_GEOMETRYSERVICE_Config;
import com.tormerel.core.config.project.AGS_REST_GPPRINTINGTOOLS_Config;
import com.tormerel.core.config.project.ANALYSIS_USECASE_NETTRACE_Config;
import com.tormerel.core.config.project.BASEMAP_MODELS_Config;
import com.tormerel.core.config.project.BING_MAPSERVICE_Config;
import com.tormerel.core.config.project.COPYRIGHT_Config;
import com.tormerel.core.config.project.DEFAULTS_COMMON_Config;
import com.tormerel.core.config.project.DEFAULTS_WEBGIS_Config;
import com.tormerel.core.config.project.DISPLAY_Config;
import com.tormerel.core.config.project.EDITLAYERS_Config;
import com.tormerel.core.config.project.FEATURE_TYPES_Config;
import com.tormerel.core.config.project.FILTER_FUNCTION_Config;
import com.tormerel.core.config.project.GEOLOCATION_PROJECTION_Config;
import com.tormerel.core.config.project.GEOLOCATORS_Config;
import com.tormerel.core.config.project.GEOLOCATOR_Config;
import com.tormerel.core.config.project.GEOLOCATOR_SERVICE_Config;
import com.tormerel.core.config.project.GEOOFFICE_ONLINE_CONFIG_Config;
import com.tormerel.core.config.project.GEO_BOOKMARKS_Config;
import com.tormerel.core.config.project.LAYERCONFIG_Config;
import com.tormerel.core.config.project.LAYERLIST_Config;
import com.tormerel.core.config.project.LAYER_CATEGORIES_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.LEGEND_DYNAMIC_Config;
import com.tormerel.core.config.project.MAPCOLLECTION_Config;
import com.tormerel.core.config.project.MAPELEMENTS_Config;
import com.tormerel.core.config.project.MAPWIDGET_Config;
import com.tormerel.core.config.project.MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOLS_Config;
import com.tormerel.core.config.project.MEASUREMENT_TYPE_Config;
import com.tormerel.core.config.project.MOBILE_Config;
import com.tormerel.core.config.project.NETWORK_ANALYSIS_Config;
import com.tormerel.core.config.project.NORTHARROW_Config;
import com.tormerel.core.config.project.OGC_MAPSERVICE_WMTS_Config;
import com.tormerel.core.config.project.OSM_MAPSERVICE_Config;
import com.tormerel.core.config.project.OVERVIEW_Config;
import com.tormerel.core.config.project.PARAM_Config;
import com.tormerel.core.config.project.PLOTCATEGORIES_Config;
import com.tormerel.core.config.project.PROJECTCONFIG_Config;
import com.tormerel.core.config.project.PROJECTION_CATEGORIES_Config;
import com.tormerel.core.config.project.PROJECT_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.REPMODELS_Config;
import com.tormerel.core.config.project.REST_GEONIS_NETTRACE_SERVICE_Config;
import com.tormerel.core.config.project.RIBBONS_Config;
import com.tormerel.core.config.project.SCALEBAR_Config;
import com.tormerel.core.config.project.SEARCHCATEGORIES_Config;
import com.tormerel.core.config.project.STOREDQUERY_Config;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.config.project.THEMATIC_FTS_Config;
import com.tormerel.core.config.project.TIMESTAMP_Config;
import com.tormerel.core.config.project.TOC_CONFIG_Config;
import com.tormerel.core.config.project.TOOLS_Config;
import com.tormerel.core.config.project.TOOL_ADD_WMS_Config;
import com.tormerel.core.config.project.TOOL_AGDA_GEOOFFICE_ONLINE_Config;
import com.tormerel.core.config.project.TOOL_COORDSEARCH_Config;
import com.tormerel.core.config.project.TOOL_EDIT_Config;
import com.tormerel.core.config.project.TOOL_EMAILMAP_Config;
import com.tormerel.core.config.project.TOOL_ESRI_PRINT_Config;
import com.tormerel.core.config.project.TOOL_EXTRACT_Config;
import com.tormerel.core.config.project.TOOL_GEOLOCATION_Config;
import com.tormerel.core.config.project.TOOL_GEOPROCESSING_Config;
import com.tormerel.core.config.project.TOOL_IDENTIFY_MAPTIP_Config;
import com.tormerel.core.config.project.TOOL_MAPEXPORT_Config;
import com.tormerel.core.config.project.TOOL_MARKUP_Config;
import com.tormerel.core.config.project.TOOL_MEASURE_AREA_Config;
import com.tormerel.core.config.project.TOOL_MEASURE_LINE_Config;
import com.tormerel.core.config.project.TOOL_PRINT_Config;
import com.tormerel.core.config.project.TOOL_SELECT_LINE_Config;
import com.tormerel.core.config.project.TOOL_SELECT_PERIPHERY_Config;
import com.tormerel.core.config.project.TOOL_SELECT_POLYGON_Config;
import com.tormerel.core.config.project.TOOL_SELECT_RECTANGLE_Config;
import com.tormerel.core.config.project.TOOL_UPLOAD_GEODATA_Config;
import com.tormerel.core.config.project.TOOL_UPLOAD_GEOTAGGED_IMAGES_Config;
import com.tormerel.core.config.project.Tool_Web_Integration_Customtool_;
import com.tormerel.core.config.project.WFS_SERVICE_LIST_Config;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.csw.CatalogOperation;
import com.tormerel.functions.impl.display.MeetingPointItem;
import java.util.List;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.comm.beans.wocomm_cs.Resource_Status;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.license.License;
import com.tormerel.core.authorization.license.LicenseHolder;
import com.tormerel.core.authorization.license.LicenseProduct;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.config.appli.Product_Level_List;
import com.tormerel.core.config.project.AGS_REST_LIST_Config;
import com.tormerel.core.config.project.AGS_REST_NETWORKSERVICE_Config;
import com.tormerel.core.config.project.ANALYSIS_STYLE_Config;
import com.tormerel.core.config.project.COMMON_Config;
import com.tormerel.core.config.project.CUSTOM_Config;
import com.tormerel.core.config.project.DEFAULTS_COMMON_Config;
import com.tormerel.core.config.project.DEFAULTS_WEBGIS_Config;
import com.tormerel.core.config.project.DISPLAY_Config;
import com.tormerel.core.config.project.DYNAMICSELECTION_Config;
import com.tormerel.core.config.project.Display_Mode_Base;
import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.config.project.FULLTEXT_SEARCH_Config;
import com.tormerel.core.config.project.GEOLOCATOR_Config;
import com.tormerel.core.config.project.Gui_View_List;
import com.tormerel.core.config.project.Input_List_Advanced;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.LEGEND_Config;
import com.tormerel.core.config.project.LOCALES_Config;
import com.tormerel.core.config.project.LOCALE_Config;
import com.tormerel.core.config.project.MAPCOLLECTION_Config;
import com.tormerel.core.config.project.MAPELEMENTS_Config;
import com.tormerel.core.config.project.MEETINGPTSYM_Config;
import com.tormerel.core.config.project.METADATA_DISPLAY_Config;
import com.tormerel.core.config.project.NEIGHBOURS_GEO_Config;
import com.tormerel.core.config.project.NETWORK_ANALYSIS_Config;
import com.tormerel.core.config.project.NETWORK_ANALYSIS_ROUTE_Config;
import com.tormerel.core.config.project.PROJECTCONFIG_Config;
import com.tormerel.core.config.project.PROJECT_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.RASTERINFO_LAYER_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.RESOURCE_Config;
import com.tormerel.core.config.project.REST_GEONIS_NETTRACE_SERVICE_Config;
import com.tormerel.core.config.project.ROUTING_PROFILE_Config;
import com.tormerel.core.config.project.SCALEBAR_Config;
import com.tormerel.core.config.project.SEARCHFIELDS_Config;
import com.tormerel.core.config.project.SEARCHFIELD_Config;
import com.tormerel.core.config.project.STOREDQUERIES_Config;
import com.tormerel.core.config.project.STOREDQUERY_Config;
import com.tormerel.core.config.project.SYNXML_Config;
import com.tormerel.core.config.project.Selfieldalias_Config;
import com.tormerel.core.config.project.Syn_Equals;
import com.tormerel.core.config.project.TERRAINLAYERS_Config;
import com.tormerel.core.config.project.TOC_CONFIG_Config;
import com.tormerel.core.config.project.TOOLS_Config;
import com.tormerel.core.config.project.TOOL_ADD_AGS_REST_Config;
import com.tormerel.core.config.project.TOOL_ADD_WMS_Config;
import com.tormerel.core.config.project.TOOL_COORDSEARCH_Config;
import com.tormerel.core.config.project.TOOL_GEOLOCATION_Config;
import com.tormerel.core.config.project.TOOL_GEOPROCESSING_Config;
import com.tormerel.core.config.project.TOOL_LOGOUT_Config;
import com.tormerel.core.config.project.TOOL_MEETINGPOINT_Config;
import com.tormerel.core.config.project.TOOL_RASTERINFO_Config;
import com.tormerel.core.config.project.TOOL_UPLOAD_GEODATA_Config;
import com.tormerel.core.config.project.TOOL_UPLOAD_GEOTAGGED_IMAGES_Config;
import com.tormerel.core.config.project.TRACKVIEW_Config;
import com.tormerel.core.config.project.Tool_Base;
import com.tormerel.core.config.project.WMS_LIST_Config;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.connectivity.external.RequestCache;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueBounds;
import com.tormerel.core.holder.ManagedResource;
import com.tormerel.core.project.instance.configs.ProjectConfigs;
import com.tormerel.core.project.instance.settings.BasemapTocBuilder;
import com.tormerel.core.project.instance.settings.CopyrightHolder;
import com.tormerel.core.project.instance.settings.CswRequestFactory;
import com.tormerel.core.project.instance.settings.DateFormats;
import com.tormerel.core.project.instance.settings.EditingSettings;
import com.tormerel.core.project.instance.settings.LookupCache;
import com.tormerel.core.project.instance.settings.MapViewTocs;
import com.tormerel.core.project.instance.settings.NorthArrowHolder;
import com.tormerel.core.project.instance.settings.PortalItemsLoader;
import com.tormerel.core.project.instance.settings.PrecisionSettings;
import com.tormerel.core.project.instance.settings.ProjectBookmarks;
import com.tormerel.core.project.instance.settings.ProjectExtents;
import com.tormerel.core.project.instance.settings.ProjectNodeType;
import com.tormerel.core.project.instance.settings.ProjectServices;
import com.tormerel.core.project.instance.settings.ProjectTocFactory;
import com.tormerel.core.project.instance.settings.TocComponent;
import com.tormerel.core.project.instance.settings.UnitSettings;
import com.tormerel.core.project.instance.print.tasks.ProjectPrintTools;
import com.tormerel.core.project.manager.ProjectManager;
import com.tormerel.core.project.init2.ExtendedMapServiceInitTask;
import com.tormerel.core.project.init2.FeatureServiceEditLayersTask;
import com.tormerel.core.project.init2.GeolocatorInitTask;
import com.tormerel.core.project.init2.GeotransformationInitTask;
import com.tormerel.core.project.init2.GpServicesInitTask;
import com.tormerel.core.project.init2.JdbcInitTask;
import com.tormerel.core.project.init2.MapContextInitTask;
import com.tormerel.core.project.init2.MapServiceEditLayersTask;
import com.tormerel.core.project.init2.QuerySupportInitTask;
import com.tormerel.core.project.init2.RestEndpointInitTask;
import com.tormerel.core.project.init2.SpatialReferencesTask;
import com.tormerel.core.project.init2.TocCreationTask;
import com.tormerel.core.project.init2.UploadCapabilityCheckTask;
import com.tormerel.core.project.reload.database.ProjectDatabaseReloadTask;
import com.tormerel.core.project.reload.service.NettraceServiceReloader;
import com.tormerel.core.project.reload.service.ProjectResourceReload;
import com.tormerel.core.resource.ProjectResources;
import com.tormerel.core.resource.group.ResourceGroupFactory;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.thread.ThreadManager;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TaskType;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.logging.scope.TimedActionRegistry;
import com.tormerel.core.util.net.url2.HttpUrl;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.core.util.soap.csw.CatalogueRequest;
import com.tormerel.functions.controller.geoprocessing.GeoprocessingController;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.PrimaryServiceContext;
import com.tormerel.functions.geoserver.RestServiceFactory;
import com.tormerel.functions.geoserver.SimpleService;
import com.tormerel.functions.geoserver.agsrest.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.soe.ServerInfoLogger;
import com.tormerel.functions.geoserver.csw.CatalogOperation;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.feature.variant.ServiceVariant;
import com.tormerel.functions.impl.BannerRange;
import com.tormerel.functions.impl.CopyrightText;
import com.tormerel.functions.impl.DynamicSelectionRegistry;
import com.tormerel.functions.impl.ImagePaths;
import com.tormerel.functions.impl.NorthArrow;
import com.tormerel.functions.impl.fts.model.FtsColumn;
import com.tormerel.functions.impl.fts.params.FtsParameters;
import com.tormerel.functions.impl.geonis.nettrace.GeonisNetTraceServiceFactory;
import com.tormerel.functions.impl.lookup.model.LookupColumns;
import com.tormerel.functions.impl.lookup.config.LookupDefinition;
import com.tormerel.functions.impl.display.MeetingPointItem;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.layers.CopyrightLayer;
import com.tormerel.functions.impl.print.elements.MapPrintProvider;
import com.tormerel.functions.impl.querying.user.valuecache.ValueCacheManager;
import com.tormerel.functions.impl.terrain.measure.TerrainDescription;
import com.tormerel.functions.impl.terrain.measure.TerrainDescriptionFactory;
import com.tormerel.functions.impl.tool.ToolCatalog;
import com.tormerel.functions.impl.toc.project.ProjectLegend;
import com.tormerel.functions.impl.trackview.TrackViewRegistry;
import com.tormerel.functions.impl.trackview.TrackviewLayerFactory;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.measure.AreaUnit;
import com.tormerel.rest.api.clientjs.registry.IInjectableRestProjectContextRegistry;
import com.tormerel.unit.EAngleUnit;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.util.StringUtil;

import java.io.Serializable;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Future;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * Equality, the hash code and toString all go through getTitle, so two instances built from files
 * with the same identifier compare equal and hash alike.
 */
@CachedObject(scope = CachedObject.CacheScope.APPLI_MIDDLE, name = "Project configurations")
public class Project implements ManagedResource, ValueBounds, IInjectableRestProjectContextRegistry, Serializable {

    /**
     * Taken from the injector once, when the class loads; isTocShown reads the current call's
     * parameters from it. Being static, it is not part of the serialized state.
     */
    private final static RequestCache connectivityService = InjectorHolder.getInjector().getInstance(RequestCache.class);

    /**
     * Fixed serial version, so serialized instances stay readable as long as the class keeps a
     * compatible shape.
     */
    private static final long serialVersionUID = 1267493592542592564L;

    private static final Logger logger = Logs.CONFIG;

    /**
     * The file that status, error, identifier and parameter lookups delegate to; it is set once
     * here, and reload refreshes it in place rather than replacing it.
     */
    private final ProjectConfigFile resource;
    /**
     * Built in the constructor with a back reference to this project, so it is available before
     * initialize runs.
     */
    private final ProjectConfigs projectContext;

    /**
     * map context of this project
     */
    private MapServiceGroup<ServiceVariant> mapContext;

    /**
     * Assigned in initialize right after the map context; getLookup reads it, so lookups need
     * initialize to have reached that step.
     */
    private LookupCache styleRegistry;

    /**
     * Filled on the first getConfiguredTools call that finds a TOOLS config, then reused.
     */
    private ToolCatalog configuredTools;

    /**
     * Created together with the object and marked transient, so it is never written out when the
     * project is serialized.
     */
    private final transient ValueCacheManager userQuery = new ValueCacheManager();

    /**
     * Built at most once by the synchronized getOrCreateToc; initialize fills it through
     * createToc.
     */
    private ProjectLegend tocProject;

    /**
     * Set by markStarted; nothing in this class clears it again.
     */
    private boolean started;

    /**
     * Built on the first getDynamicSelection call and reused afterwards.
     */
    private DynamicSelectionRegistry dynamicSelection;

    /**
     * Cached partner banner; it stays null, and the CUSTOM config is checked again on the next
     * call, while that config has neither a partner logo nor a partner name.
     */
    private ImagePaths partnerInfo;
    /**
     * Cached customer banner, filled under the same rule as the partner one but from the customer
     * logo and name.
     */
    private ImagePaths customerInfo;
    /**
     * Assigned by createSnapping during initialize and returned as is by getSnapping.
     */
    private EditingSettings snapping;
    /**
     * Holds the NorthArrowHolder made in initialize; getMapPrintProvider reads its TOC component.
     */
    private TocComponent northArrow;
    private ProjectTocFactory infoFactory;
    /**
     * Assigned by createMapElements in initialize; getMapElementsConfig and getNumberFormat read
     * it.
     */
    private PrecisionSettings mapElements;
    /**
     * Assigned by createOutputTools in initialize, before the TOC is built.
     */
    private ProjectPrintTools outputTools;
    /**
     * Cached on the first getTerrainLayers call that finds a config, and kept even when it turns
     * out invalid.
     */
    private TerrainDescription terrainLayers;
    /**
     * Created lazily by getMapDisplay and then reused.
     */
    private MapViewTocs mapDisplay;
    /**
     * Created lazily by getTrackingState and then reused.
     */
    private BasemapTocBuilder trackingState;
    /**
     * Created lazily by getTrackView; reset to null when its creation reports an error.
     */
    private TrackViewRegistry trackView;
    /**
     * Filled only through addPortalItem; findMeetingPointItem searches it by id but never for the
     * default item.
     */
    private List<MeetingPointItem> portalItems;
    /**
     * Built once by getMeetingPointItems from the meeting point tool config, plus a fallback
     * marker when no default exists.
     */
    private List<MeetingPointItem> meetingPointItems;
    /**
     * Assigned in initialize; every extent getter reads it, with the primary map service as
     * fallback.
     */
    private ProjectExtents envelopeSource;
    /**
     * Assigned in initialize; all unit getters and getUnitSettings read it.
     */
    private UnitSettings units;
    /**
     * Own flag set through setReady; it is separate from the file's ready flag that isDisabled
     * reads.
     */
    private boolean ready;
    /**
     * Built on the first getResources call, which initPortalItems triggers at the end of
     * initialize if nothing did so before.
     */
    private ProjectResources resources;

    /**
     * Only the file and the config views are set here; everything else waits for initialize or for
     * the first call of its lazy getter.
     */
    protected Project(ProjectConfigFile resource) {
        this.resource = resource;
        this.projectContext = new ProjectConfigs(this);
    }

    /**
     * Builds the derived settings in dependency order and runs the init tasks synchronously on the
     * calling thread. A step that throws stops all steps after it.
     */
    public void initialize() {
        // The task is named after the title and collects a message or block per step; the finally
        // below flushes it to the config log whether initialization succeeds or fails.
        TimedAction task = new TimedAction("Project " + getTitle() + " initialization", Logs.UTIL);

        // Earlier registrations of this title under the auto start and group init task types are
        // dropped before the init task is registered, so the registry lists this run under
        // PROJECT_INIT.
        TimedActionRegistry.unregister(TaskType.PROJECT_AUTO_START_TASK_PROCESS, getTitle());
        TimedActionRegistry.unregister(TaskType.GROUP_PROJECT_INIT, getTitle());
        TimedActionRegistry.unregister(TaskType.FTS_THREAD_GROUP_PROJECT_INIT, getTitle());
        TimedActionRegistry.register(TaskType.PROJECT_INIT, getTitle(), task);

        try {
            // The map context comes first because later steps read it: initSpatialRefs sets the
            // resolver's primary reference name on it and initQueries reads its upload source.
            mapContext = createMapContext(task);
            // The lookup cache is replaced on every initialize, so lookups cached by an earlier
            // run are dropped.
            styleRegistry = new LookupCache();

            // rest configuration
            initHosts(task);
            // Geoprocessing services are set up before the print tools and snapping settings that
            // follow.
            initGpServices(task);
            outputTools = createOutputTools(task);
            snapping = createSnapping(task);

            // infrastructure
            initSpatialRefs(task);
            // The TOC built here is the one getOrCreateToc caches, and it is passed on to the
            // extended map service and spatial reference steps below.
            ProjectLegend toc = createToc(task);

            // Needs the TOC from the line above, so it cannot run before createToc.
            initExtendedMapService(toc, task);
            initSpatialReferences(toc, task);
            // Geotransformation, JDBC and query support follow in that order once the spatial
            // references are set.
            initGeotransformation(task);
            initJdbc(task);
            initQuerySupport(task);

            // Edit layers from map services are handled before the feature service edit layers and
            // the upload capability check.
            runSnapping(task);
            initEditLayers(task);
            initQueries(task);

            // Extents and units are created only here, so getExtent, getInitialExtent, hasExtent
            // and the unit getters need initialize to have reached this point.
            envelopeSource = new ProjectExtents(this, task);
            units = new UnitSettings(this, task);

            northArrow = createNorthArrow(task);
            infoFactory = createNorthArrowCopyright(task);
            mapElements = createMapElements(task);

            // Geolocators, full-text search, nettrace services and REST endpoints follow in that
            // order.
            initGeolocator(task);
            initFullTextSearch(task);
            initGeonisServices(task);
            initRestEndpoints(task);
            // Portal items come last; this creates the project resources if no earlier call did.
            initPortalItems(task);

            task.addMessage("Project initialization completed!");

        } catch (UncheckedException e) {
            task.addMessage("Initialization failed - " + e.toString());
            throw e;
        } finally {
            // Runs on success and on failure, so the log always gets the collected messages.
            task.flush(logger);
        }
    }

    /**
     * Lazy initialized.
     */
    public ProjectResources getResources() {
        // Created on the first call and cached for every later call.
        if (resources == null) {
            resources = createResources();
        }
        return resources;
    }

    private ProjectResources createResources() {
        // The try-with-resources closes the timed action once the resource group is built, even
        // when building throws.
        try (TimedAction task = new TimedAction("project resources", Logs.CONFIG)) {
            return ResourceGroupFactory.forProject(this, task);
        }
    }

    /**
     * Protected and marked for tests so that a subclass can supply other precision settings.
     */
    @VisibleForTesting
    protected PrecisionSettings createMapElements(TimedAction task) {
        return new PrecisionSettings(this, task);
    }

    protected void runSnapping(TimedAction task) {
        // Runs the map service edit layers task synchronously with this project and the init task.
        new MapServiceEditLayersTask(this, task).run();
    }

    private void initEditLayers(TimedAction task) {
        // Runs the feature service edit layers task synchronously, after the map service edit
        // layers step.
        new FeatureServiceEditLayersTask(this, task).run();
    }

    /**
     * Protected and marked for tests so that a subclass can skip or replace the upload check.
     */
    @VisibleForTesting
    protected void initQueries(TimedAction task) {
        // Needs mapContext, so it must follow createMapContext; the task checks the map context's
        // upload source.
        new UploadCapabilityCheckTask(mapContext.getUploadSource(), task).run();
    }

    /*
     * (non-Javadoc)
     * @see com.tormerel.core.holder.ManagedResource#reload()
     */
    @Override
    public void reload() {
        // A project whose status is PENDING is left alone: no file reload and no new manager
        // lookup happen.
        if (resource.getStatus() == Resource_Status.PENDING) {
            return;
        }

        // The file is reloaded in place, then the reference for this title is invalidated before
        // the manager is asked for the project again; the project returned by that lookup is not
        // used here.
        resource.reload();
        ProjectReference reference = new ProjectReference(getTitle());
        reference.invalidate();
        ProjectManager.getInstance().getProject(reference);
    }

    /**
     * Reloads the project configurations in a separate thread.
     * 
     * @return the future of the async reload-task
     */
    public Future<Project> getAsyncInit() {
        // The reload task runs on the thread manager and receives the subsession current at the
        // time of this call.
        return ThreadManager.getInstance().submit(new ProjectResourceReload(this, SubsessionManager.getCurrent()));
    }

    public Future<Project> getAsyncStart() {
        // Same pattern as getAsyncInit, but it submits the database reload task instead of the
        // resource reload task.
        return ThreadManager.getInstance().submit(new ProjectDatabaseReloadTask(this, SubsessionManager.getCurrent()));
    }

    /**
     * @return map context of this project.
     */
    public MapServiceGroup<? extends ServiceMarker> getMapContext() {
        return mapContext;
    }

    public boolean hasTibcoService() {
        // Built on first use if needed, so calling this creates the registry.
        DynamicSelectionRegistry selectionInfo = getDynamicSelection();

        // True when either of the two selection types checked here has a registered selection;
        // false when both lookups return null.
        return selectionInfo.getSelection(DynamicSelectionRegistry.SelectionType.TIBCO_SINGLE) != null
                || selectionInfo.getSelection(DynamicSelectionRegistry.SelectionType.TIBCO_MULTI) != null;
    }

    public DynamicSelectionRegistry getDynamicSelection() {
        // Built once from the DYNAMICSELECTION config, which getParameter returns as null unless
        // exactly one such config exists.
        if (dynamicSelection == null) {
            dynamicSelection = new DynamicSelectionRegistry(getParameter(DYNAMICSELECTION_Config.class));
        }

        return dynamicSelection;
    }

    /**
     * @return data given by the querying user; held transiently, not serialized
     */
    public ValueCacheManager getQueryingUser() {
        return userQuery;
    }

    /**
     * Method to report initialization errors to the end user.
     * 
     * @return the error reported by the resource
     */
    @Override
    public UncheckedException getError() {
        // Errors are kept by the file, not by this object, so they reflect the file's last load.
        return resource.getError();
    }

    /**
     * @return <code>null</code>
     */
    @Override
    public UncheckedException getFallbackError() {
        // there is no fallback version
        return null;
    }

    /**
     * @return project specific output tools
     */
    public ProjectPrintTools getOutputTools() {
        // Null until initialize has reached createOutputTools.
        return outputTools;
    }

    /**
     * Initializes the configured GEONIS nettrace services, including disabled ones.
     */
    private void initGeonisServices(TimedAction task) {
        // The block is closed in finally, so it ends even when a reload throws; the exception
        // itself propagates to initialize.
        task.beginBlock("GEONIS services, initializing...");

        try {
            // Disabled configs are included, so every configured nettrace service is passed to the
            // reloader.
            for (REST_GEONIS_NETTRACE_SERVICE_Config config : getParametersIncludingDisabled(REST_GEONIS_NETTRACE_SERVICE_Config.class)) {
                NettraceServiceReloader.reloadNettraceService(config, task);
            }
        } finally {
            task.endBlock("GEONIS services, done!");
        }
    }

    /** @return initializing snapping settings */
    private EditingSettings createSnapping(TimedAction task) {
        // The message is added in finally, so it is logged whether construction succeeds or
        // throws.
        try {
            return new EditingSettings(this);
        } finally {
            task.addMessage("Snapping (common, edit), done!");
        }
    }

    private void initJdbc(TimedAction task) {
        // Runs the JDBC init task synchronously, after geotransformation and before query support.
        new JdbcInitTask(this, task).run();
    }

    /**
     * Protected and marked for tests so that a subclass can supply its own TOC.
     */
    @VisibleForTesting
    protected ProjectLegend createToc(TimedAction task) {
        // Goes through the synchronized cache, so a TOC built here is the one later getOrCreateToc
        // calls return.
        return getOrCreateToc(task);
    }

    private void initSpatialRefs(TimedAction task) {
        task.beginBlock("User-defined primary spatial reference names, initializing...");

        try {
            // getParameter gives the first coordsearch tool variant in use, or null; without such
            // a tool or without its projection list, the resolver's primary reference name is not
            // set.
            TOOL_COORDSEARCH_Config config = getParameter(TOOL_COORDSEARCH_Config.class);
            if (config != null && config.getPROJECTIONLIST() != null) {
                mapContext.getResolver().setPrimarySpatialReferenceName(
                        config.getPROJECTIONLIST().getMain_Projection_Name());
            }
        } finally {
            task.endBlock("User-defined primary spatial reference names, done!");
        }
    }

    private ProjectTocFactory createNorthArrowCopyright(TimedAction task) {
        task.beginBlock("North arrow, copyright, initializing...");

        try {
            return new CopyrightHolder(this);
        } finally {
            task.endBlock("North arrow, copyright, done!");
        }
    }

    private TocComponent createNorthArrow(TimedAction task) {
        task.beginBlock("North arrow, initializing...");
        try {
            // Kept in the northArrow field and used by getMapPrintProvider.
            return new NorthArrowHolder(this);
        } finally {
            task.endBlock("North arrow, done!");
        }
    }

    private void initHosts(TimedAction task) {
        task.beginBlock("Hosts (WebOffice SOE-enabled)...");
        try {
            // Logs the server info of the configured hosts inside its own block; the block closes
            // even when logging throws.
            new ServerInfoLogger(this, task).log();
        } finally {
            task.endBlock("Hosts (WebOffice SOE-enabled), done!");
        }
    }

    protected void initQuerySupport(TimedAction task) {
        // Runs the query support task synchronously; protected so that a subclass can replace it.
        new QuerySupportInitTask(this, task).run();
    }

    private void initGpServices(TimedAction task) {
        // Runs the geoprocessing services task synchronously, right after the hosts step.
        new GpServicesInitTask(this, task).run();
    }

    @VisibleForTesting
    protected ProjectPrintTools createOutputTools(TimedAction task) {
        task.beginBlock("Output Tools, initializing...");
        try {
            // The block closes in finally, so the log records the end of this step even when
            // construction throws.
            return new ProjectPrintTools(this, task);
        } finally {
            task.endBlock("Output Tools, done!");
        }
    }

    @VisibleForTesting
    @SuppressWarnings("unchecked" )
    protected MapServiceGroup<ServiceVariant> createMapContext(TimedAction task) {
        // The init task returns a group of unknown type; the unchecked cast relies on the task
        // building a group of ServiceVariant.
        return (MapServiceGroup<ServiceVariant>) new MapContextInitTask(this, task).call();
    }

    private void initGeolocator(TimedAction task) {
        // Runs the geolocator task synchronously, before full-text search is set up.
        new GeolocatorInitTask(this, task).run();
    }

    private void initFullTextSearch(TimedAction task) {
        try {
            // Nothing is built unless getParameter finds the full-text search config.
            FULLTEXT_SEARCH_Config config = getParameter(FULLTEXT_SEARCH_Config.class);
            if (config == null) {
                return;
            }

            // The query is created as a child of the search config and gets fixed settings: query
            // builder and FTS flags off, a fixed id, and the FTS max feature count.
            QUERY_Config query = config.createNotConfiguredChild(QUERY_Config.class);
            configureFullTextQuery(query);

            // Adds one stored query over the search text column, labelled through the given
            // resource key, and gives that stored query a fixed id.
            createStoredQuery(FtsColumn.SEARCHTEXT, "LUCYSEARCH.SEARCH_FIELD_NAME", query).setId_Storedquery(
                    "-9000000002");
        } finally {
            // Runs on every path, including the early return when no config is found.
            task.addMessage("Full-text search, done!");
        }
    }

    /**
     * Ensures one working search field alias per existing locale, records search fields and conditions.
     */
    public STOREDQUERY_Config createStoredQuery(DataColumn column, String resourceKey, QUERY_Config query) {
        // Each child is created through its parent and then set or added; the setters replace any
        // SEARCHFIELDS and STOREDQUERIES the query already had.
        SEARCHFIELDS_Config search = query.createNotConfiguredChild(SEARCHFIELDS_Config.class);
        query.setSEARCHFIELDS(search);
        SEARCHFIELD_Config searchField = search.createNotConfiguredChild(SEARCHFIELD_Config.class);
        search.getSEARCHFIELDS().add(searchField);
        // The search field stores the column name; the condition built below refers back to this
        // same field object.
        searchField.setSelfield(column.getName());

        Selfieldalias_Config alias = searchField.createNotConfiguredChild(Selfieldalias_Config.class);
        searchField.setSelfieldalias(alias);

        LocalizedMessages localized = LocalizedMessages.getInstance();
        // One label is added per project locale, so with two locales such as de and en the alias
        // holds two resources, each the translation of resourceKey for that locale.
        for (LOCALE_Config l : getLocales()) {
            RESOURCE_Config label = alias.createNotConfiguredChild(RESOURCE_Config.class);
            label.setValue(localized.translate(l.getId_Locale(), resourceKey, true));
            label.setRef_Locale(l);
            alias.getRESOURCES().add(label);
        }

        STOREDQUERIES_Config storedQueries = query.createNotConfiguredChild(STOREDQUERIES_Config.class);
        query.setSTOREDQUERIES(storedQueries);
        // A single stored query is added; the caller sets its id on the returned object.
        STOREDQUERY_Config storedQuery = storedQueries.createNotConfiguredChild(STOREDQUERY_Config.class);
        storedQueries.getSTOREDQUERIES().add(storedQuery);

        // One equality condition on the search field, with valmustbe set to TRUE, is the only
        // condition of the stored query.
        Syn_Equals condition = storedQuery.createNotConfiguredChild(Syn_Equals.class);
        storedQuery.getConditions().add(condition);
        condition.setRef_Searchfield(searchField);
        condition.setValmustbe(Boolean.TRUE);
        return storedQuery;
    }

    private void configureFullTextQuery(QUERY_Config query) {
        query.setQuerybuilder(Boolean.FALSE);
        query.setEnable_Fts(Boolean.FALSE);
        query.setId_Query("-9000000001 (fulltextsearch)");
        // Uses getMaxFeatures, which comes from the FTS parameters, not the DEFAULTS_COMMON value
        // returned by getMaxFeaturesReturned.
        query.setMaxfeaturesreturned(getMaxFeatures());
    }

    public boolean isStarted() {
        return started;
    }

    public void markStarted() {
        started = true;
    }

    /**
     * Whether this is truly startable!
     */
    public void checkStartable() {
        // Checks that the primary map service can be refreshed and reloaded. Any failure,
        // including a missing map context, is wrapped with the project title, logged and rethrown.
        TimedAction task = new TimedAction("Check if the project " + getTitle() + " can be started", Logs.UTIL);
        try {
            MapServiceGroup<? extends ServiceMarker> context = this.getMapContext();
            // The exception created here is caught by the catch below and wrapped like any other
            // failure.
            if (context == null) {
                throw ThrowableUtil.create("Map context is not available");
            }
            PrimaryServiceContext service = context.getMapService();
            // The context is refreshed before the service is reloaded; both must succeed for the
            // check to pass.
            service.refreshContext();
            service.reload();
            task.addMessage("completed");
        } catch (Exception e) {
            UncheckedException ex =
                    ThrowableUtil
                        .wrap(
                                String
                                    .format(
                                            "The project %s does not meet minimum requirements (valid primary map service), can not be started.",
                                            getTitle()), e);
            ex.log();
            task.addMessage("failed - " + ex.toString());
            throw ex;
        } finally {
            // Flushes to the config log and then closes the task on success and failure alike.
            task.flush(Logs.CONFIG);
            task.close();
        }
    }

    @Override
    public void ensureInitialized() {
        // The file decides what initialization means; this class adds nothing to it.
        resource.ensureInitialized();

    }

    public void closeResource() {
        resource.initializeLazily();
    }

    @Override
    public boolean isUsable() {
        return resource.isUsable();
    }

    @Override
    public Resource_Status getStatus() {
        return resource.getStatus();
    }

    /**
     * Synchronized on this project, so status writes made through this method do not overlap each
     * other.
     */
    public synchronized void setResourceStatus(Resource_Status newStatus) {
        this.resource.setStatus(newStatus);
    }

    public boolean isInitialized() {
        return resource.isInitialized();
    }

    public boolean isRunning() {
        // Only INITIALIZED and STARTED count as running; every other status, such as PENDING,
        // gives false.
        switch (getStatus()) {
            case INITIALIZED:
            case STARTED:
                return true;

            default:
                return false;
        }
    }

    /**
     * Reads the file's ready flag, not the ready field that setReady and isReady use.
     */
    public boolean isDisabled() {
        // Returns the inverse of the resource's ready flag.
        return !resource.isReady();
    }

    @Override
    public String getIdentifier() {
        return resource.getIdentifier();
    }

    public RESOURCE_BUNDLE getProjectName() {
        // Needs exactly one PROJECT config, because getParameter returns null otherwise; the
        // metadata getters below rely on the same rule.
        return getParameter(PROJECT_Config.class).getProjectname();
    }

    public RESOURCE_BUNDLE getMetadataBaseUrl() {
        return getParameter(PROJECT_Config.class).getMetadata_Baseurl();
    }

    @Override
    public boolean isInclusive() {
        // The override answers with the PROJECT config's metadata base URL encode flag.
        return getParameter(PROJECT_Config.class).isMetadata_Baseurl_Encode();
    }

    public RESOURCE_BUNDLE getMetadataShortInfo() {
        return getParameter(PROJECT_Config.class).getMetadata_Shortinfo();
    }

    /*
     * ---------------------------------- project details ----------------------------------
     */

    public ProjectConfigs getProjectContext() {
        return projectContext;
    }

    public Product_Level_List getProductLevels() {
        // Reads the license from the injected holder on each call and returns its level for the WO
        // product.
        return InjectorHolder.getInjector().getInstance(LicenseHolder.class).getLicense()
            .getLevelOf(LicenseProduct.WO);
    }

    public ToolCatalog getConfiguredTools() {
        TOOLS_Config config = getParameter(TOOLS_Config.class);

        // Built once from the TOOLS config; while no TOOLS config is found, the field stays null
        // and the lookup repeats on each call.
        if (configuredTools == null && config != null) {
            configuredTools = ToolCatalog.create(config);

            // Logged only when the catalog is first built, and only with debug logging on.
            if (logger.isDebugEnabled()) {
                logger.debug("Configured tools: " + "\n" + configuredTools);
            }
        }

        return configuredTools;
    }

    public Gui_View_List getProjectType() {
        // The file's root parameter is cast to SYNXML_Config; getVersion reads the same root.
        return ((SYNXML_Config) this.resource.getRootParameter()).getProjecttype();
    }

    public String getVersion() {
        return getSynXml().getVersion();
    }

    private SYNXML_Config getSynXml() {
        return (SYNXML_Config) this.resource.getRootParameter();
    }

    /**
     * @return resource specific parameter object <T>
     */
    public <T extends ConfigParameter> T getParameter(Class<T> parameterClass, Object parameterId) {
        // The lookup by id goes straight to the file; unlike getParameter(Class), no in-use or
        // single-variant rule is applied.
        return resource.getParameter(parameterClass, parameterId);
    }

    /**
     * @return the project identifier, which is also the resource name
     */
    public String getTitle() {
        return getIdentifier();
    }

    /**
     * @return languages defined by the project
     */
    public List<LOCALE_Config> getLocales() {
        // Needs the LOCALES config; getLanguages, createStoredQuery and addResourcesForLocales all
        // follow this list's order.
        return getParameter(LOCALES_Config.class).getLOCALES();
    }

    /**
     * @return languages defined by the project
     */
    public List<ELanguage> getLanguages() {
        // Maps each locale to its id in the same order; an empty locale list gives an empty
        // result.
        List<ELanguage> languages = new ArrayList<>();

        for (LOCALE_Config c : getLocales()) {
            languages.add(c.getId_Locale());
        }

        return languages;
    }

    /**
     * @param all
     *        collect into list
     * @param translation
     *        for languages
     */
    public void addResourcesForLocales(List<RESOURCE_Config> all, String translation) {
        // A new RESOURCE_Config carrying the same text is created and appended per locale; for two
        // locales, two entries are added to all.
        for (LOCALE_Config l : getLocales()) {
            RESOURCE_Config r = new RESOURCE_Config();
            r.setRef_Locale(l);
            r.setValue(translation);
            all.add(r);
        }
    }

    public Input_List_Advanced getGenericSearchConfig() {
        COMMON_Config common = getParameter(COMMON_Config.class);
        // A missing generic search config gives a new empty Input_List_Advanced rather than null;
        // the COMMON config itself must exist.
        return Optional.ofNullable(common.getGENERIC_SEARCH_CONFIG()).orElseGet(Input_List_Advanced::new);
    }

    /**
     * Checks the extended project config for editable map services or layers. In particular:
     * 
     * <ul>
     * <li><code>TOOL_UPLOAD_GEOTAGGED_IMAGES_Config</code> (image upload)</li>
     * </ul>
     * 
     * @return editable layers
     */
    public List<EDITLAYER_Config> getEditLayers() {
        // At most one entry: only the edit layer of the geotagged image upload tool is considered.
        List<EDITLAYER_Config> layers = new ArrayList<>();

        TOOL_UPLOAD_GEOTAGGED_IMAGES_Config enabled = getParameter(TOOL_UPLOAD_GEOTAGGED_IMAGES_Config.class);
        if (enabled != null && enabled.getEDITLAYER() != null) {
            EDITLAYER_Config readonly = enabled.getEDITLAYER();
            try {
                // Included only when the config and its mapping are enabled and a resource layer
                // is found for the mapping. Any exception while mapping or looking up is logged as
                // a warning, and the layer is left out.
                LayerMapping layer = LayerMappingFactory.create(readonly);
                if (!readonly.isDisabled() && !layer.isDisabled()
                        && LayerResources.findResourceLayer(layer) != null) {
                    layers.add(readonly);
                }
            } catch (Exception e) {
                ThrowableUtil
                    .logWarn(
                            logger,
                            "excluding a configured edit layer (specifically intended for uploading geotagged images) from the layer_config list of the project",
                            e);
            }
        }

        return layers;
    }

    public ROUTING_PROFILE_Config getRoutingProfile(String routingProfileId) {
        // Without the route config this throws before the id is even looked at.
        NETWORK_ANALYSIS_ROUTE_Config networkAnalysis = getParameter(NETWORK_ANALYSIS_ROUTE_Config.class);
        if (networkAnalysis == null) {
            throw ThrowableUtil.wrap(
                    "No 'Network Analysis: Find best route' found. Routing is therefore not possible.",
                    (Throwable) null);
        }

        // A void id, or the text null in any letter case, means no profile and gives null, but
        // only after the route config was found.
        if (Objects.isVoid(routingProfileId) || "null".equalsIgnoreCase(routingProfileId)) {
            return null;
        }

        // find the configured routing profile
        ROUTING_PROFILE_Config routingProfile = null;
        // Ids match case-insensitively among enabled profiles, and the last match in list order is
        // kept. Example: entries CAR and car both match the id car, and the later entry wins.
        for (ROUTING_PROFILE_Config rp : networkAnalysis.getROUTING_PROFILES().getROUTING_PROFILES()) {
            if (!rp.isDisabled() && rp.getRouting_Profile_Id().equalsIgnoreCase(routingProfileId)) {
                routingProfile = rp;

                if (rp.isDisabled()) {
                    throw ThrowableUtil.wrap("The configured routing profile with the id '" + routingProfileId
                            + "' has been disabled and cannot be used. Aborting... ", (Throwable) null);
                }
            }
        }

        // No enabled match is an error here, not a null result.
        if (routingProfile == null) {
            throw ThrowableUtil.wrap("There is no routing profile configured with the id '" + routingProfileId
                    + "'. Aborting... ", (Throwable) null);
        }

        return routingProfile;
    }

    public NEIGHBOURS_GEO_Config getNeighboursGeo() {
        TOOL_GEOLOCATION_Config geolocation = getParameter(TOOL_GEOLOCATION_Config.class);
        // Null unless the geolocation tool and its NEIGHBOURS_GEO entry are each configured,
        // enabled and in use.
        if (geolocation == null || !geolocation.isConfigured() || geolocation.isDisabled() || !geolocation.isUse()) {
            return null;
        }

        NEIGHBOURS_GEO_Config neighboursGeo = geolocation.getNEIGHBOURS_GEO();
        if (neighboursGeo == null || !neighboursGeo.isConfigured() || neighboursGeo.isDisabled()
                || !neighboursGeo.isUse()) {
            return null;
        }
        return neighboursGeo;
    }

    /**
     * @return the display scale for the layer scale, or for the project scale if the layer has none
     */
    public double getEffectiveScale(LAYER_Config l) {
        double lenScale;
        // Falls back to the DISPLAY scale when no layer is given or its scale is null or zero.
        // Example: a layer scale of 0 with a display scale of 5000 uses 5000. intValue keeps only
        // the low 32 bits of the BigInteger.
        if (l == null || l.getLayer_Scale() == null || BigInteger.ZERO.equals(l.getLayer_Scale())) {
            DISPLAY_Config d = getParameter(DISPLAY_Config.class);
            lenScale = d.getScale().intValue();
        } else {
            lenScale = l.getLayer_Scale().intValue();
        }

        // The chosen value goes through the print display's getDisplayScale with true as the
        // second argument, and that result is returned.
        return PrintDisplayHolder.getDisplay().getDisplayScale(lenScale, true);
    }

    public boolean canStoreQueries() {
        // Needs exactly one DEFAULTS_COMMON config.
        return getParameter(DEFAULTS_COMMON_Config.class).isCan_Store_Queries();
    }

    /**
     * @return best <b>known</b> extent, falling back to the map service extent
     */
    public EnvelopeSyn getExtent() {
        // envelopeSource is set in initialize. The project's own initial extent wins; otherwise
        // the primary map service's initial extent is used, and null is returned when that is
        // empty too.
        Optional<EnvelopeSyn> extent = envelopeSource.getInitialExtent();
        return extent.orElseGet(
            () -> getMapContext().getMapService().getInitialExtent().orElseGet(() -> null));
    }

    public boolean hasExtent() {
        // Checks only the project's own extent, not the map service fallback, so it can be false
        // while getExtent still returns a value.
        return envelopeSource.getInitialExtent().isPresent();
    }

    /**
     * @return best <b>known</b> map view extent.
     */
    public EnvelopeSyn getInitialExtent() {
        // Uses the project's full extent first and the primary map service's full extent
        // otherwise.
        Optional<EnvelopeSyn> extent = envelopeSource.getFullExtent();
        return extent.orElseGet(this::getMapExtent);
    }

    private EnvelopeSyn getMapExtent() {
        return getMapContext().getMapService().getFullExtent();
    }

    public boolean hasInitialExtent() {
        // Like hasExtent, this ignores the map service fallback.
        return envelopeSource.getFullExtent().isPresent();
    }

    public Display_Mode_Base getDisplayMode(ProjectNodeType type) {
        // A missing METADATA_DISPLAY is replaced by an empty one, so each case then gives null
        // instead of throwing.
        METADATA_DISPLAY_Config display =
                Optional.ofNullable(getParameter(PROJECTCONFIG_Config.class).getMETADATA_DISPLAY()).orElseGet(
                    METADATA_DISPLAY_Config::new);

        // For each node type the iframe mode wins when set, else the popup mode is used. Example:
        // LAYER with no iframe mode gives the popup layer mode, which may itself be null. Other
        // types give null.
        switch (type) {
            case MAPVIEW:
                return display.getDISPLAY_MODE_IFRAME_MAPVIEW() != null
                                                                       ? display.getDISPLAY_MODE_IFRAME_MAPVIEW()
                                                                       : display.getDISPLAY_MODE_POPUP_MAPVIEW();
            case PROJECT:
                return display.getDISPLAY_MODE_IFRAME_PROJECT() != null
                                                                        ? display.getDISPLAY_MODE_IFRAME_PROJECT()
                                                                        : display.getDISPLAY_MODE_POPUP_PROJECT();
            case LAYERGROUP:
                return display.getDISPLAY_MODE_IFRAME_LAYERGROUP() != null
                                                                           ? display.getDISPLAY_MODE_IFRAME_LAYERGROUP()
                                                                           : display.getDISPLAY_MODE_POPUP_LAYERGROUP();
            case LAYER:
                return display.getDISPLAY_MODE_IFRAME_LAYER() != null
                                                                      ? display.getDISPLAY_MODE_IFRAME_LAYER()
                                                                      : display.getDISPLAY_MODE_POPUP_LAYER();
            case WMS_LEGEND:
                return display.getDISPLAY_MODE_IFRAME_WMS_LEGEND() != null
                                                                           ? display.getDISPLAY_MODE_IFRAME_WMS_LEGEND()
                                                                           : display.getDISPLAY_MODE_POPUP_WMS_LEGEND();
            default:
                return null;
        }
    }

    public SCALEBAR_Config getScalebar() {
        return getParameter(SCALEBAR_Config.class);
    }

    public NorthArrow getBaseService() {
        return infoFactory.getService();
    }

    public CopyrightText getCopyrightText(ELanguage lang) {
        return infoFactory.createFunction(this, lang);
    }

    public CopyrightLayer getCopyrightLayer(ELanguage lang) {
        return infoFactory.createExtendedFunction(this, lang);
    }

    public MapPrintProvider getMapPrintProvider() {
        // Reads the north arrow holder made in initialize.
        return northArrow.getTocComponent();
    }

    /**
     * Synchronized, so concurrent callers share one TOC; only the first caller's task records the
     * build, and later tasks are ignored.
     */
    public synchronized ProjectLegend getOrCreateToc(TimedAction task) {
        if (tocProject == null) {
            tocProject = new TocCreationTask(this, task).call();
        }
        return tocProject;
    }

    public boolean isCompactSearch() {
        DEFAULTS_COMMON_Config defaults = getParameter(DEFAULTS_COMMON_Config.class);
        return defaults.isCompactsearch();
    }

    public int getMaxFeaturesReturned() {
        // Needs DEFAULTS_COMMON with a max feature value; intValue narrows the BigInteger.
        return getParameter(DEFAULTS_COMMON_Config.class).getMaxfeaturesreturned().intValue();
    }

    public BigInteger getMaxFeatures() {
        // Comes from the FTS parameters, so it can differ from getMaxFeaturesReturned.
        return FtsParameters.getMaxFeaturesReturned(this);
    }

    public PrecisionSettings getMapElementsConfig() {
        return mapElements;
    }

    public String getTimeFormatText() {
        // The format getters ask DateFormats each time, so each call builds its result from the
        // current config.
        return DateFormats.getDateFormatName(this);
    }

    public SimpleDateFormat getDateFormat() {
        return DateFormats.getDateFormatParser(this);
    }

    public String getTimeformatName() {
        return DateFormats.getTimeformatName(this);
    }

    public SimpleDateFormat getTimeFormat() {
        return DateFormats.getTimeFormat(this);
    }

    public SimpleDateFormat getDateTimeFormat() {
        return DateFormats.getDateTimeFormat(this);
    }

    public boolean isDiscreteScales() {
        // Needs exactly one MAPCOLLECTION config, as does getMapScales.
        return getParameter(MAPCOLLECTION_Config.class).isUse_Discrete_Scales();
    }

    public String getMapScales() {
        return getParameter(MAPCOLLECTION_Config.class).getMap_Scales();
    }

    public List<LayerConfig> getLayerSources() {
        // A new loader reads the layers on each call; nothing is cached here.
        return new PortalItemsLoader(this).loadLayers();
    }

    /*
     * ---------------------------------- services ----------------------------------
     */

    public List<MapService<?>> getMapServices() {
        // Each of these three getters builds a new ProjectServices view and takes all, only
        // non-feature, or only feature services from it.
        return new ProjectServices(this).getServices();
    }

    public List<MapService<?>> getMapServiceDefs() {
        return new ProjectServices(this).getNonFeatureServices();
    }

    public List<MapService<?>> getMapServiceLinks() {
        return new ProjectServices(this).getFeatureServices();
    }

    public List<MapService<?>> getMapServicesFromContext() {
        // Reads the map context, so it needs initialize; this one gives the distinct sources,
        // while getMapServiceUrls gives all sources.
        return getMapContext().getDistinctSources();
    }

    public List<MapService<?>> getMapServiceUrls() {
        return getMapContext().getSources();
    }

    public List<ServiceDescriptor> getGeonisServices() {
        List<ServiceDescriptor> services = new ArrayList<>();

        // A single try wraps the loop, so the first invalid config stops it: services built before
        // it are returned, the rest are skipped, and the error is logged with
        // INVALID_SERVICE_CONFIGURATION.
        try {
            // Disabled configs are included here as well.
            for (REST_GEONIS_NETTRACE_SERVICE_Config ns : getParametersIncludingDisabled(REST_GEONIS_NETTRACE_SERVICE_Config.class)) {
                services.add(GeonisNetTraceServiceFactory.create(ns));
            }
        } catch (Exception e) {
            ThrowableUtil.wrapWithCode("Invalid geonis service configuration", e,
                    LOG_ERROR_CODE.INVALID_SERVICE_CONFIGURATION).log();
        }

        return services;
    }

    @SuppressWarnings("deprecation" )
    public List<SimpleService<?>> getNetworkServices() {
        List<SimpleService<?>> services = new ArrayList<>();

        List<AGS_REST_NETWORKSERVICE_Config> configs = new ArrayList<>();
        NETWORK_ANALYSIS_Config nas = getParameter(NETWORK_ANALYSIS_Config.class);
        // Without the network analysis config or its service list, configs stays empty and an
        // empty list is returned.
        if (nas != null && nas.getAGS_REST_NETWORKSERVICES() != null) {
            configs = getParameter(NETWORK_ANALYSIS_Config.class).getAGS_REST_NETWORKSERVICES()
                .getAGS_REST_NETWORKSERVICES();
        }

        for (AGS_REST_NETWORKSERVICE_Config networkService : configs) {
            // Disabled service configs are skipped before any creation is tried.
            if (networkService.isDisabled()) {
                continue;
            }

            // Each service has its own try, so one invalid config is logged and skipped while the
            // others are still created.
            try {
                services.add(RestServiceFactory.createRestService(networkService));
            } catch (Exception exception) {
                ThrowableUtil.wrapWithCode("Invalid network service configuration", exception,
                        LOG_ERROR_CODE.INVALID_SERVICE_CONFIGURATION).log();
            }
        }

        return services;
    }

    /**
     * @return for tools the first variant in use, otherwise the only variant; <code>null</code> if none
     */
    public <T extends ConfigParameter> T getParameter(Class<T> parameterClass) {
        // For Tool_Base types the first variant whose isUse is true is returned, so with two
        // variants in use the first one wins. For other types a value comes only when exactly one
        // variant exists; zero or two give null.
        T[] variants = getParameters(parameterClass);
        if (Tool_Base.class.isAssignableFrom(parameterClass)) {
            if (!Objects.isVoid(variants)) {
                for (T p : variants) {
                    if (((Tool_Base) p).isUse()) {
                        return p;
                    }
                }
            }
        } else if (variants.length == 1) {
            return variants[0];
        }

        return null;
    }

    public <T extends ConfigParameter> T[] getParameters(Class<T> parameterClass) {
        // The file returns only enabled variants here; getParametersIncludingDisabled also returns
        // the disabled ones.
        return resource.getParameters(parameterClass);
    }

    public <T extends ConfigParameter> T[] getParametersIncludingDisabled(Class<T> parameterClass) {
        return resource.getParametersIncludingDisabled(parameterClass);
    }

    public AGS_REST_LIST_Config getAgsRestList() {
        // Null when no variant of the add-REST tool is in use.
        TOOL_ADD_AGS_REST_Config config = getParameter(TOOL_ADD_AGS_REST_Config.class);
        if (config != null) {
            return config.getAGS_REST_LIST();
        } else {
            return null;
        }
    }

    public WMS_LIST_Config getWmsList() {
        // Null when no variant of the add-WMS tool is in use.
        TOOL_ADD_WMS_Config config = getParameter(TOOL_ADD_WMS_Config.class);
        if (config != null) {
            return config.getWMS_LIST();
        } else {
            return null;
        }
    }

    public CatalogueRequest getCatalogueRequest(CatalogOperation catalogOperation) {
        // A new request is built by CswRequestFactory for the given operation on each call.
        return CswRequestFactory.createCatalogueRequest(this, catalogOperation);
    }

    public ImagePaths getPartnerInfo() {
        if (partnerInfo == null) {
            CUSTOM_Config config = getCustomConfig();
            // Built only when the CUSTOM config has a partner logo or name, while the URL may be
            // void. Once built, the cached value is returned without rereading the config.
            if (config != null && (!Objects.isVoid(config.getPartnerlogo()) || !Objects.isVoid(config.getPartnername()))) {
                partnerInfo = new ImagePaths(config.getPartnername(), config.getPartnerurl(), config.getPartnerlogo());
            }
        }

        return partnerInfo;
    }

    public ImagePaths getCustomerInfo() {
        if (customerInfo == null) {
            CUSTOM_Config config = getCustomConfig();
            // Same rule as getPartnerInfo, using the customer logo, name and URL.
            if (config != null && (!Objects.isVoid(config.getCustomerlogo()) || !Objects.isVoid(config.getCustomername()))) {
                customerInfo = new ImagePaths(config.getCustomername(), config.getCustomerurl(), config.getCustomerlogo());
            }
        }

        return customerInfo;
    }

    public BannerRange getBannerInfo() {
        CUSTOM_Config config = getCustomConfig();
        // Built anew on each call, and only when a banner image is configured.
        if (config != null && !Objects.isVoid(config.getBanner_Image())) {
            return new BannerRange(config.getBanner_Image(), config.getBanner_Width(), config.getBanner_Height(),
                    config.getCustomer_Banner_Type());
        }
        return null;
    }

    public String getBackgroundUrl() {
        CUSTOM_Config config = getCustomConfig();
        if (config != null && !Objects.isVoid(config.getBackground())) {
            // The configured value is turned into a Url and its full form returned; the banner URL
            // and customizing page URL below follow the same pattern.
            return UrlFactory.INSTANCE.createUrl(config.getBackground()).getFullUrl();
        }
        return null;
    }

    public String getCustomerBannerUrl() {
        CUSTOM_Config config = getCustomConfig();
        if (config != null && !Objects.isVoid(config.getCustomer_Banner_Url())) {
            return UrlFactory.INSTANCE.createUrl(config.getCustomer_Banner_Url()).getFullUrl();
        }
        return null;
    }

    public String getCustomizingPageUrl() {
        CUSTOM_Config config = getCustomConfig();
        if (config != null && !Objects.isVoid(config.getCustomizing_Page_Url())) {
            return UrlFactory.INSTANCE.createUrl(config.getCustomizing_Page_Url()).getFullUrl();
        }

        return null;
    }

    public int getGeodataQuota() {
        TOOL_UPLOAD_GEODATA_Config parameter = getParameter(TOOL_UPLOAD_GEODATA_Config.class);
        // -1 means the upload tool is not in use; otherwise the quota is narrowed by intValue.
        if (parameter != null) {
            return parameter.getQuota().intValue();
        }
        return -1;
    }

    public int getGeotaggedImagesQuota() {
        TOOL_UPLOAD_GEOTAGGED_IMAGES_Config parameter = getParameter(TOOL_UPLOAD_GEOTAGGED_IMAGES_Config.class);
        // Same as getGeodataQuota, but for the geotagged images upload tool.
        if (parameter != null) {
            return parameter.getQuota().intValue();
        }
        return -1;
    }

    public List<ANALYSIS_STYLE_Config> getAnalysisStyles() {
        TOOL_UPLOAD_GEODATA_Config config = getParameter(TOOL_UPLOAD_GEODATA_Config.class);
        // A new empty list is returned when the geodata upload tool is not in use.
        return config == null ? new ArrayList<ANALYSIS_STYLE_Config>(0) : config.getANALYSIS_STYLES();
    }

    public boolean isDwgAsFeatureLayer() {
        TOOL_UPLOAD_GEODATA_Config config = getParameter(TOOL_UPLOAD_GEODATA_Config.class);
        if (config != null) {
            // False when the geodata upload tool is not in use.
            return config.isDwg_As_Featurelayer();
        }
        return false;
    }

    public CUSTOM_Config getCustomConfig() {
        return getParameter(CUSTOM_Config.class);
    }

    public MeetingPointItem findMeetingPointItem(String id) {
        // Builds the configured meeting points on the first call; getMeetingPointItems calls this
        // only after it has assigned its list, so the call returns the list under construction.
        List<MeetingPointItem> items = getMeetingPointItems(false);

        // select by id
        if (!Objects.isVoid(id)) {
            for (MeetingPointItem mp : items) {
                if (mp != null && id.equals(mp.getExtCallId())) {
                    return mp;
                }
            }

            if (portalItems != null) {
                for (MeetingPointItem mp : portalItems) {
                    if (mp.getExtCallId().equals(id)) {
                        return mp;
                    }
                }
            }
        }
        // select default
        else {
            for (MeetingPointItem mp : items) {
                if (mp.isDefault()) {
                    return mp;
                }
            }
        }

        return null;
    }

    public void addPortalItem(MeetingPointItem portalItem) {
        // The list is created on the first add; the same item may be added more than once.
        if (portalItems == null) {
            portalItems = new ArrayList<>();
        }
        portalItems.add(portalItem);
    }

    /**
     * @return configured meeting points, only the enabled ones if requested
     */
    @SuppressWarnings("deprecation" )
    public List<MeetingPointItem> getMeetingPointItems(boolean enabled) {
        // The list is built once; later calls reuse it, so config changes made after that are not
        // picked up.
        if (meetingPointItems == null) {
            meetingPointItems = new ArrayList<>();

            TOOL_MEETINGPOINT_Config[] variants = getParameters(TOOL_MEETINGPOINT_Config.class);
            // Passed as the default flag of every marker built below. It is true when a tool
            // variant in use exists, and false when only unused variants exist; in that case the
            // first variant's markers are still used.
            boolean firstProjectMarkerWasAssignedDefault = true;
            String fallbackMarkerPath = "pub/images/meet_x_20_20.png";

            if (variants != null && variants.length > 0) {
                // getParameter returns the first variant in use, or null when none is in use.
                TOOL_MEETINGPOINT_Config config = getParameter(TOOL_MEETINGPOINT_Config.class);
                if (config == null) {
                    config = variants[0];
                    firstProjectMarkerWasAssignedDefault = false;
                }

                List<MEETINGPTSYM_Config> markers = config.getMEETINGPTSYMS();
                if (markers != null) {
                    for (MEETINGPTSYM_Config marker : markers) {

                        // Disabled markers are skipped without a log entry.
                        if (marker.isDisabled()) {
                            continue;
                        }

                        // Only HTTP URLs are accepted; any other kind disables the marker with
                        // INVALID_CONFIG, and the marker is left out.
                        Url url = UrlFactory.INSTANCE.createUrl(marker.getMeetingptsymimage(), CharsetType.WESTERN_EUROPEAN);
                        if (url instanceof HttpUrl) {
                            // The external call id is kept when set; otherwise a generated id with
                            // the mp_ prefix is used, so findMeetingPointItem can match every
                            // marker by id.
                            String uid =
                                    marker.getExtcallid() != null
                                                                  ? marker.getExtcallid()
                                                                  : "mp_" + StringUtil.createUID();
                            String fullUrl = url.getFullUrl();
                            // A marker whose URL ends with the fallback image path is flagged as
                            // fallback.
                            boolean isFallback = fullUrl.endsWith(fallbackMarkerPath);
                            // The pixel offsets are narrowed from BigInteger to int.
                            int offsetX = marker.getMp_Offset_X_Px().intValue();
                            int offsetY = marker.getMp_Offset_Y_Px().intValue();
                            meetingPointItems.add(new MeetingPointItem(uid, fullUrl, marker.getMeetingptsymimage(),
                                    offsetX, offsetY, firstProjectMarkerWasAssignedDefault, isFallback));
                        } else {
                            marker.disable(
                                    "invalid url for TOOL_MEETINGPOINT (" + marker.getMeetingptsymimage()
                                            + "), only HTTP allowed to ensure consistent handling for client, printing,...",
                                    null, LOG_ERROR_CODE.INVALID_CONFIG);
                        }
                    }
                }
            }

            // If no item is flagged as default, a fallback marker is appended with 20/20 offsets,
            // not default and flagged as fallback. Example: with no tool variants at all, the list
            // holds only this fallback item.
            if (findMeetingPointItem((String) null) == null) {
                String uid2 = "mp_" + StringUtil.createUID();
                String fullUrl2 = UrlFactory.INSTANCE.createUrl(fallbackMarkerPath).getFullUrl();

                meetingPointItems.add(new MeetingPointItem(uid2, fullUrl2, fallbackMarkerPath, 20, 20, false, true));
            }
        }

        // With enabled true a new filtered list is returned; with false the cached list itself is
        // returned, and all callers share it.
        if (enabled) {
            List<MeetingPointItem> active = new ArrayList<>();
            for (MeetingPointItem m : meetingPointItems) {
                if (m.isEnabled()) {
                    active.add(m);
                }
            }

            return active;
        }

        return meetingPointItems;
    }

    public METADATA_DISPLAY_Config getMetadataDisplay() {
        return getParameter(METADATA_DISPLAY_Config.class);
    }

    public LEGEND_Config getLegend() {
        // Null when there is no single MAPELEMENTS config.
        MAPELEMENTS_Config elements = getParameter(MAPELEMENTS_Config.class);
        if (elements == null) {
            return null;
        }

        return elements.getLEGEND();
    }

    public TOC_CONFIG_Config getTocConfig() {
        // A fresh default config is returned when none is found; it is not cached, so each such
        // call gets a new object.
        TOC_CONFIG_Config toc = getParameter(TOC_CONFIG_Config.class);
        if (toc == null) {
            toc = new TOC_CONFIG_Config();
        }

        return toc;
    }

    public boolean isLayerChoiceVisibleOnly() {
        return getParameter(DEFAULTS_WEBGIS_Config.class).isLayerchoice_Visible_Only();
    }

    public EditingSettings getSnapping() {
        return snapping;
    }

    public List<RASTERINFO_LAYER_Config> getRasterInfoLayers() {
        TOOL_RASTERINFO_Config config = getParameter(TOOL_RASTERINFO_Config.class);

        if (config != null) {
            return config.getRASTERINFO_LAYERS();
        }

        // The empty list returned here cannot be modified.
        return Collections.emptyList();
    }

    public boolean isTocShown() {
        // A forceToc flag on the current call's parameters shows the TOC regardless of the config;
        // when there are no current call parameters, the flag counts as false.
        if (connectivityService.getCurrent().map(CallParameters::isForceToc).orElseGet(() -> false)) {
            return true;
        }

        TOC_CONFIG_Config toc = getParameter(TOC_CONFIG_Config.class);
        // Otherwise the TOC config's show flag decides, and false is returned when there is no
        // config.
        if (toc != null) {
            return toc.isShow();
        }

        return false;
    }

    public MapViewTocs getMapDisplay() {
        // Created on first use and then reused.
        if (mapDisplay == null) {
            mapDisplay = new MapViewTocs(this);
        }
        return mapDisplay;
    }

    public BasemapTocBuilder getTrackingState() {
        if (trackingState == null) {
            trackingState = new BasemapTocBuilder(this);
        }
        return trackingState;
    }

    public TOOL_GEOPROCESSING_Config findGeoprocessingTool(String toolId) {
        TOOL_GEOPROCESSING_Config[] list = getParameters(TOOL_GEOPROCESSING_Config.class);

        if (list != null) {
            for (TOOL_GEOPROCESSING_Config item : list) {
                // The controller's tool key is compared with toolId; items whose key is void are
                // skipped, and a null toolId matches nothing.
                String checkedToolId = GeoprocessingController.toToolKey(item);

                if (!Objects.isVoid(checkedToolId) && checkedToolId.equals(toolId)) {
                    return item;
                }
            }
        }

        return null;
    }

    public TrackViewRegistry getTrackView() {
        // Built once from an enabled TRACKVIEW config. If the registry reports an error, the
        // config is disabled with that error and the field is reset to null.
        if (trackView == null) {
            TRACKVIEW_Config config = getParameter(TRACKVIEW_Config.class);

            if (config != null && !config.isDisabled()) {
                trackView = TrackviewLayerFactory.create(config);
                if (trackView.getError() != null) {
                    config.disable("FAILED :: to initialize trackview (panorama images)", trackView.getError(), null);
                    trackView = null;
                }
            }
        }

        return trackView;
    }

    public TerrainDescription getTerrainLayers() {
        // Built once when TERRAINLAYERS is found and kept even when invalid; the warning is logged
        // only on that first build.
        if (terrainLayers == null) {
            TERRAINLAYERS_Config layers = getParameter(TERRAINLAYERS_Config.class);
            if (layers != null) {
                terrainLayers = TerrainDescriptionFactory.create(layers);
                if (!terrainLayers.isValid()) {
                    ThrowableUtil.logWarn(Logs.CONFIG, "error initializing the terrain description",
                            terrainLayers.getError());
                }
            }
        }

        // Callers get null while the cached description is invalid.
        if (terrainLayers != null && terrainLayers.isValid()) {
            return terrainLayers;
        } else {
            return null;
        }
    }

    /**
     * Retrieves the map service for the specified service name. If no such service could be found, an
     * exception is thrown.
     * 
     * @param serviceName
     *        the name of the service to be retrieved
     * @return the configured map service
     */
    public static MapService<?> findMapServiceByIdentifier(String serviceName) {
        // Static: it searches the services of the group project required from the current session,
        // not this instance. Identifiers are compared with null-safe equality, and the first match
        // is returned.
        List<MapService<?>> sources = GroupProjectSession.requireGroupProject().getProjectInfo().getServices();

        for (MapService<?> confMapService : sources) {
            if (StringUtils.equals(confMapService.getIdentifier(), serviceName)) {
                return confMapService;
            }
        }

        // When nothing matches, this ends in an AssertionError rather than a null result.
        throw new AssertionError("MapServiceConfig not null");
    }

    public List<ILengthUnit> getLengthUnits() {
        // units is assigned in initialize, so these unit getters need that step to have run.
        return units.getLengthUnits();
    }

    public List<AreaUnit> getAreaUnits() {
        return units.getAreaUnits();
    }

    public List<EAngleUnit> getAngleUnits() {
        return units.getAngleUnits();
    }

    public Optional<ILengthUnit> getDefaultLengthUnit() {
        return units.getDefaultLengthUnit();
    }

    public Optional<AreaUnit> getDefaultAreaUnit() {
        return units.getDefaultAreaUnit();
    }

    public Optional<EAngleUnit> getDefaultAngleUnit() {
        return units.getDefaultAngleUnit();
    }

    @Override
    public int hashCode() {
        // The hash uses only the title, matching equals; for example a null title gives 31 * 1 + 0
        // = 31.
        final int prime = 31;
        int result = 1;
        String tt = getTitle();
        result = prime * result + (tt == null ? 0 : tt.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The classes must match exactly, so a subclass instance never equals a plain Project with
        // the same title.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        return isSameProject((Project) obj);
    }

    private boolean isSameProject(Project other) {
        String t1 = getTitle();
        String t2 = other.getTitle();
        // Two null titles count as equal; otherwise the titles are compared with String.equals.
        if (t1 == null) {
            if (t2 != null) {
                return false;
            }
        } else if (!t1.equals(t2)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return getTitle();
    }

    /**
     * @return {@code true} if the current user has a display authorization carrying a value.
     */
    public boolean hasDisplayAuthorization() {
        // Needs a current session user; its licenses authorized for DISPLAY decide the answer.
        final List<License> displayedLicenses =
                SessionUsers.getCurrentOrThrow().getAuthorizedList(EAuthorizableAction.DISPLAY);
        if (Objects.isVoid(displayedLicenses)) {
            return false;
        }
        // True when any of those licenses carries a value; a void list gives false.
        return displayedLicenses.stream().anyMatch(l -> l.getOptionalValue().isPresent());
    }

    public String getLogoutUrl() {
        TOOL_LOGOUT_Config toolLogoutConfig = getParameter(TOOL_LOGOUT_Config.class);
        // Null when no variant of the logout tool is in use.
        if (toolLogoutConfig != null) {
            return toolLogoutConfig.getLogout_Url();
        }
        return null;
    }

    public static boolean isDynamicSelectionLayer(LAYER_Config config) {
        if (config == null) {
            return false;
        }
        try {
            // Resolves the project that owns the config and asks it for the dynamic selection; any
            // exception is handed to ErrorUtil and counts as false.
            return config.isUse_Dynamicselection()
                    && ProjectResolver.resolve(config).hasTibcoService();
        } catch (Exception e) {
            ErrorUtil.handleThrowable(e);
            return false;
        }
    }

    public static boolean isDynamicSelectionGeolocator(GEOLOCATOR_Config config) {
        if (config == null) {
            return false;
        }
        try {
            // Same check as for layers, applied to a geolocator config.
            return config.isUse_Dynamicselection()
                    && ProjectResolver.resolve(config).hasTibcoService();
        } catch (Exception e) {
            ErrorUtil.handleThrowable(e);
            return false;
        }
    }

    public ProjectBookmarks getProjectDisplay() {
        // A new object is returned on each call.
        return new ProjectBookmarks(this);
    }

    public LookupColumns getLookup(LookupDefinition style) {
        // styleRegistry is assigned in initialize, so this needs that step to have run.
        return styleRegistry.getLookup(style);
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @VisibleForTesting
    protected void initRestEndpoints(TimedAction task) {
        // Runs the REST endpoint task synchronously, before portal items are loaded.
        new RestEndpointInitTask(this, task).run();
    }

    protected void initPortalItems(TimedAction task) {
        try {
            task.beginBlock("Project portal items, loading...");

            // Creates the project resources if needed, then lets their service add the portal
            // items, logging into this task.
            getResources().getService().addPortalItems(task);
        } finally {
            task.endBlock("Project portal items, done!");
        }
    }

    private void initSpatialReferences(ProjectLegend toc, TimedAction task) {
        // Needs the TOC built by createToc; it runs right after the extended map service step.
        new SpatialReferencesTask(this, toc, task).run();
    }

    @VisibleForTesting
    protected void initGeotransformation(TimedAction task) {
        // Protected and marked for tests so that a subclass can replace the geotransformation
        // step.
        new GeotransformationInitTask(this, task).run();
    }

    @VisibleForTesting
    protected void initExtendedMapService(ProjectLegend toc, TimedAction task) {
        // Needs the TOC built by createToc.
        new ExtendedMapServiceInitTask(this, toc, task).run();
    }

    @Override
    public Object getHigh() {
        // The high and low bounds map to the metadata short info and the metadata base URL
        // bundles.
        return getMetadataShortInfo();
    }

    @Override
    public Object getLow() {
        return getMetadataBaseUrl();
    }

	/** Same as {@link #getParameter(Class)}. */
	public <T extends ConfigParameter> T findConfig(Class<T> type) {
		return getParameter(type);
	}

	/** Same as {@link #getParameters(Class)}. */
	public <T extends ConfigParameter> T[] findConfigs(Class<T> type) {
		return getParameters(type);
	}



	/** Same as {@link #getParameter(Class)}. */
	public <T extends ConfigParameter> T getConfig(Class<T> type) {
		return getParameter(type);
	}

	/** The parameters of the type (see {@link #getParameters(Class)}) as a list. */
	public <T extends ConfigParameter> List<T> getConfigParameters(Class<T> type) {
		// Arrays.asList wraps the returned array in a fixed-size list: set writes through to the
		// array, while add and remove throw.
		return java.util.Arrays.asList(getParameters(type));
	}


	/** Same as {@link #getParameters(Class)}. */
	public <T extends ConfigParameter> T[] getConfigs(Class<T> type) {
		return getParameters(type);
	}

	/** Same as {@link #getParameter(Class)}. */
	public <T extends ConfigParameter> T getGroupProjectConfig(Class<T> type) {
		return getParameter(type);
	}

	/** Same as {@link #getRasterInfoLayers()}. */
	public List<RASTERINFO_LAYER_Config> getRasterinfoLayers() {
		return getRasterInfoLayers();
	}

	/** Same as {@link #getTitle()}: the project identifier. */
	public String getName() {
		return getTitle();
	}

	/** Same as {@link #getCatalogueRequest(CatalogOperation)}. */
	public CatalogueRequest getConnectionInfo(CatalogOperation catalogOperation) {
		return getCatalogueRequest(catalogOperation);
	}


	/** Same as {@link #getDynamicSelection()}. */
	public DynamicSelectionRegistry getDynamicSelections() {
		return getDynamicSelection();
	}



	/** Same as {@link #getMapContext()}. */
	public MapServiceGroup<? extends ServiceMarker> getMapServiceGroup() {
		return getMapContext();
	}

	/** Same as {@link #getMapContext()}. */
	public MapServiceGroup<? extends ServiceMarker> getMapSettings() {
		return getMapContext();
	}

	/** Same as {@link #findMeetingPointItem(String)}. */
	public MeetingPointItem getMeetingPointItem(String id) {
		return findMeetingPointItem(id);
	}

	/** Same as {@link #getProductLevels()}. */
	public Product_Level_List getProductLevel() {
		return getProductLevels();
	}

	/** Same as {@link #getParameter(Class)}. */
	public <T extends ConfigParameter> T getProjectConfig(Class<T> type) {
		return getParameter(type);
	}

	/** Same as {@link #getParameters(Class)}: the registered parameters of the type. */
	public <T extends ConfigParameter> T[] getRegisteredParameters(Class<T> type) {
		return getParameters(type);
	}

	/** Same as {@link #getScalebar()}. */
	public SCALEBAR_Config getScalebarConfig() {
		return getScalebar();
	}

	/** Same as {@link #getGenericSearchConfig()}. */
	public Input_List_Advanced getSearchConfig() {
		return getGenericSearchConfig();
	}


	/** Same as {@link #getParameter(Class)}. */
	public <T extends ConfigParameter> T getToolConfig(Class<T> type) {
		return getParameter(type);
	}

	/** Same as {@link #getParameters(Class)}. */
	public <T extends ConfigParameter> T[] getTools(Class<T> type) {
		return getParameters(type);
	}

	/** Same as {@link #isDynamicSelectionGeolocator(GEOLOCATOR_Config)}. */
	public static boolean usesDynamicGeolocatorSelection(GEOLOCATOR_Config config) {
		return isDynamicSelectionGeolocator(config);
	}

	/** Same as {@link #isDynamicSelectionLayer(LAYER_Config)}. */
	public static boolean usesDynamicSelection(LAYER_Config config) {
		return isDynamicSelectionLayer(config);
	}

	/** Same as {@link #getParameters(Class)}. */
	public <T extends ConfigParameter> T[] findParameters(Class<T> type) {
		return getParameters(type);
	}

	/** Same as {@link #getParameter(Class)}. */
	public <T extends ConfigParameter> T getConfigOf(Class<T> type) {
		return getParameter(type);
	}

	/** Same as {@link #getParameters(Class)}. */
	public <T extends ConfigParameter> T[] getConfigsOfType(Class<T> type) {
		return getParameters(type);
	}

	/** {@link #getEffectiveScale(LAYER_Config)} rounded to a whole scale denominator. */
	public int getScale(LAYER_Config layer) {
		// Math.round rounds half up before narrowing to int; for example 2499.5 becomes 2500 and
		// 2499.4 becomes 2499.
		return (int) Math.round(getEffectiveScale(layer));
	}

	/** Same as {@link #getEffectiveScale(LAYER_Config)}. */
	public double getLayerScale(LAYER_Config layer) {
		return getEffectiveScale(layer);
	}

	/** The scale denominator the layer is shown at, as {@link #getScale(LAYER_Config)}. */
	public Integer scaleFor(LAYER_Config layer) {
		// The int from getScale is autoboxed, so the result is never null.
		return getScale(layer);
	}

	/** Same as {@link #getDynamicSelection()}. */
	public DynamicSelectionRegistry getDynamicSelectionRegistry() {
		return getDynamicSelection();
	}

	/** Same as {@link #getDynamicSelection()}. */
	public DynamicSelectionRegistry getSelectionRegistry() {
		return getDynamicSelection();
	}

	/** Same as {@link #getIdentifier()}. */
	public String getId() {
		return getIdentifier();
	}

	/** Same as {@link #getGenericSearchConfig()}. */
	public Input_List_Advanced getInputListAdvanced() {
		return getGenericSearchConfig();
	}

	/** Same as {@link #getSnapping()}. */
	public EditingSettings getEditingSettings() {
		return getSnapping();
	}

	/**
	 * The catalog (CSW) endpoint configured for the given operation, or null when the project has
	 * none for it.
	 */
	public MetainfoCaller getCatalog(CatalogOperation catalogOperation) {
		// A null endpoint gives null; otherwise the caller is built from the endpoint's service
		// URL and action.
		com.tormerel.core.util.soap.client.SoapEndpoint endpoint = CswRequestFactory.createCatalogueRequest(this, catalogOperation);
		return endpoint == null ? null : new MetainfoCaller(endpoint.getServiceUrl(), endpoint.getAction());
	}

	/** The configuration file this project is built from. */
	public ProjectConfigFile getConfiguration() {
		return resource;
	}

	/** Same as {@link #getMapContext()}. */
	public MapServiceGroup<? extends ServiceMarker> getMapConfig() {
		return getMapContext();
	}

	/** The available and default units of this project. */
	public UnitSettings getUnitSettings() {
		return units;
	}

	/** Same as {@link #getConfiguredTools()}. */
	public ToolCatalog getToolRegistry() {
		return getConfiguredTools();
	}

	/** Same as {@link #getOrCreateToc(TimedAction)}. */
	public ProjectLegend buildLegend(TimedAction task) {
		return getOrCreateToc(task);
	}

	/** Same as {@link #getOrCreateToc(TimedAction)}. */
	public ProjectLegend findToc(TimedAction task) {
		return getOrCreateToc(task);
	}

	/** Same as {@link #getCatalogueRequest(CatalogOperation)}. */
	public CatalogueRequest findCatalogService(CatalogOperation catalogOperation) {
		return getCatalogueRequest(catalogOperation);
	}

	/**
	 * Same as {@link #getCatalogueRequest(CatalogOperation)}, as the SOAP endpoint of the catalog
	 * service; null when the operation has no service.
	 */
	public com.tormerel.core.util.soap.client.SoapEndpoint getService(CatalogOperation catalogOperation) {
		return CswRequestFactory.createCatalogueRequest(this, catalogOperation);
	}

	/** Same as {@link #getCatalogueRequest(CatalogOperation)}. */
	public CatalogueRequest getConnection(CatalogOperation catalogOperation) {
		return getCatalogueRequest(catalogOperation);
	}

	/** Same as {@link #getTerrainLayers()}. */
	public TerrainDescription getTerrainDescription() {
		return getTerrainLayers();
	}

	/** Same as {@link #getTrackView()}. */
	public TrackViewRegistry getTrackViewRegistry() {
		return getTrackView();
	}

	/** Same as {@link #findGeoprocessingTool(String)}. */
	public TOOL_GEOPROCESSING_Config getGeoprocessingTool(String toolId) {
		return findGeoprocessingTool(toolId);
	}

	/** Same as {@link #getMapElementsConfig()}. */
	public PrecisionSettings getPrecisionSettings() {
		return getMapElementsConfig();
	}

	/** Same as {@link #getMapElementsConfig()}. */
	public PrecisionSettings getPrecisionConfig() {
		return getMapElementsConfig();
	}

	/** Same as {@link #getMapElementsConfig()}. */
	public PrecisionSettings getDecimalSettings() {
		return getMapElementsConfig();
	}

	/** Same as {@link #getMapElementsConfig()}. */
	public PrecisionSettings getDisplayOptions() {
		return getMapElementsConfig();
	}

	/** Same as {@link #getMapElementsConfig()}. */
	public PrecisionSettings getFeatureSearch() {
		return getMapElementsConfig();
	}

	/** Same as {@link #getMapElementsConfig()}. */
	public PrecisionSettings getNumberSettings() {
		return getMapElementsConfig();
	}

	/** The project's full extent: its initial extent, as the group projects use it. */
	public EnvelopeSyn getFullExtent() {
		return getInitialExtent();
	}

	/** Same as {@link #isTocShown()}. */
	public boolean hasToc() {
		return isTocShown();
	}

	/** Same as {@link #getMetadataShortInfo()}. */
	public RESOURCE_BUNDLE getMetadataShortinfo() {
		return getMetadataShortInfo();
	}

	/** Same as {@link #getWmsList()}. */
	public WMS_LIST_Config getWmsListConfig() {
		return getWmsList();
	}

	/** Same as {@link #getAgsRestList()}. */
	public AGS_REST_LIST_Config getAgsDesign() {
		return getAgsRestList();
	}

	/** Same as {@link #getMaxFeaturesReturned()}. */
	public int getMaxFeatureCount() {
		return getMaxFeaturesReturned();
	}

	/** Same as {@link #addResourcesForLocales(List, String)}. */
	public void initResources(List<RESOURCE_Config> all, String translation) {
		addResourcesForLocales(all, translation);
	}

	/** Same as {@link #getEditLayers()}. */
	public List<EDITLAYER_Config> getEditLayerConfigs() {
		return getEditLayers();
	}

	/** Same as {@link #getConfiguration()}. */
	public ProjectConfigFile getConfigFile() {
		return getConfiguration();
	}

	/** The error of the last load; same as {@link #getError()}. */
	@Override
	public UncheckedException createLoadError() {
		return getError();
	}

	/** Same as {@link #getProjectContext()}: the project's configuration views (tables, layer mappings). */
	public ProjectConfigs getFilteredTools() {
		return getProjectContext();
	}

	/** Same as {@link #addResourcesForLocales(List, String)}. */
	public void registerTemplate(List<RESOURCE_Config> all, String translation) {
		addResourcesForLocales(all, translation);
	}

	/** Same as {@link #getTrackingState()}: the basemap views of the project. */
	public BasemapTocBuilder getBasemapTocModel() {
		return getTrackingState();
	}

	/** Same as {@link #getCatalogueRequest(CatalogOperation)}. */
	public CatalogueRequest lookup(CatalogOperation catalogOperation) {
		return getCatalogueRequest(catalogOperation);
	}

	/** Same as {@link #getProjectContext()}: the configuration views of the project's services. */
	public ProjectConfigs getServiceConfigs() {
		return getProjectContext();
	}

	/** Same as {@link #getProjectContext()}: the configuration views, among them the query layers. */
	public ProjectConfigs getQuerySettings() {
		return getProjectContext();
	}

	/** Same as {@link #findMeetingPointItem(String)}. */
	public MeetingPointItem findById(String id) {
		return findMeetingPointItem(id);
	}

	/** Same as {@link #getProjectContext()}: the configuration views of the project. */
	public ProjectConfigs getConfigRegistry() {
		return getProjectContext();
	}

	/** Same as {@link #getConfiguration()}: the configuration file with the PROJECT element. */
	public ProjectConfigFile getProjectService() {
		return getConfiguration();
	}

	/** Same as {@link #getParameter(Class, Object)}. */
	public <T extends ConfigParameter> T findMethod(Class<T> parameterClass, Object parameterId) {
		return getParameter(parameterClass, parameterId);
	}

	/** Same as {@link #getConfiguredTools()}: every configured tool of the project. */
	public ToolCatalog getAllTools() {
		return getConfiguredTools();
	}

	/** Same as {@link #getConfiguredTools()}: the tools with their toolbar configuration. */
	public ToolCatalog getToolSource() {
		return getConfiguredTools();
	}

	/** Same as {@link #getName()}: the project identifier that state resolves are configured for. */
	public String getPartner() {
		return getName();
	}

	/** Same as {@link #ensureInitialized()}: the project is ready before its data is read. */
	public void prepare() {
		ensureInitialized();
	}

	/** Same as {@link #getTocConfig()}: the TOC configuration of the project. */
	public TOC_CONFIG_Config getTocDefinition() {
		return getTocConfig();
	}

	/** Same as {@link #getGeodataQuota()}: the most a geodata upload may have; -1 without the upload tool. */
	public int getMaxGeodataUploadSize() {
		return getGeodataQuota();
	}

	/** Same as {@link #getGeotaggedImagesQuota()}: the most an image upload may have; -1 without the tool. */
	public int getMaxGeotaggedImagesUploadSize() {
		return getGeotaggedImagesQuota();
	}

	/** Same as {@link #getParameter(Class, Object)}: the parameter of the type with the id; null if none. */
	public <T extends ConfigParameter> T findConfig(Class<T> type, Object id) {
		return getParameter(type, id);
	}

	/** Same as {@link #getDateTimeFormat()}: the date and time format of the project (e.g. for timestamps in file names). */
	public SimpleDateFormat getDynamicPattern() {
		return getDateTimeFormat();
	}

	/** Same as {@link #getProjectContext()}: the layer configurations of the project. */
	public ProjectConfigs getLayerSettings() {
		return getProjectContext();
	}

	/** Same as {@link #getProjectContext()}: the feature type configurations of the project. */
	public ProjectConfigs getFeatureTypeSettings() {
		return getProjectContext();
	}

	/** Same as {@link #getMapContext()}: the map services of the project. */
	public MapServiceGroup<? extends ServiceMarker> getMapServer() {
		return getMapContext();
	}

	/** Same as {@link #getMapContext()}: the map services with their projections. */
	public MapServiceGroup<? extends ServiceMarker> getServerConfig() {
		return getMapContext();
	}

	/** Same as {@link #getAnalysisStyles()}: the styles configured for uploaded geodata. */
	public List<ANALYSIS_STYLE_Config> getExternalStyles() {
		return getAnalysisStyles();
	}

	/** Same as {@link #getMapContext()}: the services of the project (output, geometry, ...). */
	public MapServiceGroup<? extends ServiceMarker> getServiceConfig() {
		return getMapContext();
	}

	/** Same as {@link #getMapContext()}: the map context of the project with its output services. */
	public MapServiceGroup<? extends ServiceMarker> getContext() {
		return getMapContext();
	}

	/** Same as {@link #hasTibcoService()}: whether the project configures a dynamic (TIBCO) selection. */
	public boolean isDynamicSelectionEnabled() {
		return hasTibcoService();
	}

	/** Same as {@link #getMapContext()}: the map services the project is displayed with (e.g. their spatial reference). */
	public MapServiceGroup<? extends ServiceMarker> getDisplayConfiguration() {
		return getMapContext();
	}

	/** Same as {@link #getProjectContext()}: the configurations of the project's functions (search, geolocation). */
	public ProjectConfigs getFunctionSettings() {
		return getProjectContext();
	}

	/** Same as {@link #getMapContext()}: the map context of the session's project (e.g. its spatial reference). */
	public MapServiceGroup<? extends ServiceMarker> getSessionContext() {
		return getMapContext();
	}

	/** True when the map may show any scale, false when it uses only the discrete scales (see {@link #isDiscreteScales()}). */
	public boolean isAdjustable() {
		return !isDiscreteScales();
	}

	/** Same as {@link #getPrecisionSettings()}: the precisions of the project, among them the coordinates'. */
	public PrecisionSettings getCoordinateSettings() {
		return getPrecisionSettings();
	}

	/** The geometry operations of the project's map context (see MapServiceGroup#getGeometryOperations()). */
	public com.tormerel.functions.geoserver.GeometryOperations<? extends ServiceMarker> getGeometryOperations() {
		return getMapContext().getGeometryOperations();
	}

	/** Same as {@link #getMapContext()}: the map context the project's map requests go through (its spatial reference, layer queries). */
	public MapServiceGroup<? extends ServiceMarker> getMapProxy() {
		return getMapContext();
	}

	/** True when the project configures a full-text search that is in use (FULLTEXT_SEARCH use). */
	public boolean isFullTextSearchable() {
		FULLTEXT_SEARCH_Config config = getParameter(FULLTEXT_SEARCH_Config.class);
		// False when getParameter finds no config or the config's use flag is off.
		return config != null && config.isUse();
	}

	/**
	 * The settings of the project: the project itself, whose getters give its map settings
	 * ({@link #getMapSettings()}) and number format ({@link #getNumberFormat()}).
	 */
	public Project getSettings() {
		return this;
	}

	/** The format of decimal numbers in the project: the result precision of {@link #getMapElementsConfig()}. */
	public com.tormerel.functions.precision.DecimalPrecision getNumberFormat() {
		// Needs initialize to have set the precision settings.
		return getMapElementsConfig().getResultPrecision();
	}

	/** The precisions of the project (see {@link #getMapElementsConfig()}); their result precision formats raster values. */
	public PrecisionSettings isSessionFlag() {
		return getMapElementsConfig();
	}

	/**
	 * Whether the metadata base url of the project is given encoded, i.e. as a UUID to be resolved
	 * (PROJECT metadata_baseurl_encode, see {@link #isInclusive()}).
	 */
	public boolean getMetadataUuid() {
		return isInclusive();
	}

	/**
	 * True when the project shows its map views (report models) as a value list (REPMODELS
	 * repmodelswitch_type_core "Value list"), false for the accordion or when nothing is configured.
	 */
	public boolean isListModeEnabled() {
		final REPMODELS_Config repmodels = getConfig(REPMODELS_Config.class);
		// Compared by identity with the VALUE___LIST constant; without a REPMODELS config the
		// result is false.
		return repmodels != null && repmodels.getRepmodelswitch_Type_Core() == com.tormerel.core.config.project.Repmodelswitch_Type_List_Core.VALUE___LIST;
	}

	/**
	 * Whether the map view (report model) list may be managed as a list, i.e. shown in list mode;
	 * same as {@link #isListModeEnabled()} (both decide TocNodeSource.isUsable(listMode)).
	 */
	public boolean isManager() {
		return isListModeEnabled();
	}

	/** The services of the project: its map services and the output services of its map context. */
	public ProjectServices getServices() {
		// A new view over this project is created on each call.
		return new ProjectServices(this);
	}

	/**
	 * The ArcGIS REST services the users may add their services from (TOOL_ADD_AGS_REST
	 * AGS_REST_LIST); same as {@link #getAgsRestList()}.
	 */
	public AGS_REST_LIST_Config getProjectConfig() {
		return getAgsRestList();
	}

	/**
	 * The configuration of the project as its settings: the project itself (see
	 * {@link #getSettings()}), e.g. its number format ({@link #getNumberFormat()}).
	 */
	public Project getConfig() {
		return this;
	}

	/**
	 * The ESRI print settings of the project (its ESRI print tool), as the ESRI series print reads
	 * the output of feature prints from them.
	 */
	public com.tormerel.core.project.instance.print.tasks.EsriPrintSettings getPrintSettings() {
		// Whatever getConfig returns, possibly null, is passed on as is; a new settings object is
		// created on each call.
		return new com.tormerel.core.project.instance.print.tasks.EsriPrintSettings(getConfig(TOOL_ESRI_PRINT_Config.class));
	}

	/**
	 * The (enabled) service configurations of the project that are of the type, e.g. its ArcGIS
	 * REST services; same as {@link #getParameters(Class)}.
	 */
	public <T extends ConfigParameter> T[] getStoragesOfType(Class<T> type) {
		return getParameters(type);
	}

	/**
	 * The name the centroid column of the project is captioned with: the name of the projection
	 * the centroid coordinates are in, i.e. the map's main projection (else its spatial reference).
	 */
	public String getCentroidName() {
		// Delegates to the map context, so it needs initialize to have built it.
		return getMapContext().getServiceNameOrDefault();
	}

	/**
	 * The features of the project that depend on its geometry service, e.g. the free choice of the
	 * spatial reference of a print: enabled while the geometry service of the map context is
	 * available (see PrintTemplateProvider#init(), which reports PRINT_FREE_SR_DISABLED otherwise).
	 */
	public com.tormerel.core.util.value.DescribedBoolean getFeatures() {
		// The reason text is set only when the geometry operations are unavailable; when they are
		// available, the reason is null.
		final boolean available = getGeometryOperations().isAvailable();
		return new com.tormerel.core.util.value.DescribedBoolean(available,
				available ? null : "geometry service is unavailable");
	}

	/**
	 * The user services among the services of the project's map context: those whose TOC node is
	 * of one of the user service types (see TocNode.NodeType#getUserServiceTypes()).
	 */
	public List<MapService<?>> getUserServices() {
		// Keeps, in their original order, the distinct map context services whose node type is
		// among the user service types.
		final java.util.Collection<com.tormerel.functions.impl.toc.project.TocNode.NodeType> userTypes =
				com.tormerel.functions.impl.toc.project.TocNode.NodeType.getUserServiceTypes();
		final List<MapService<?>> result = new ArrayList<>();
		for (final MapService<?> service : getMapServicesFromContext()) {
			if (userTypes.contains(service.getNodeType())) {
				result.add(service);
			}
		}
		return result;
	}

	/**
	 * Whether the groups of the project may use it now: while the project is running (initialized
	 * or started), not while it is unloaded, pending, failed or being initialized, see
	 * {@link #isRunning()}.
	 */
	public boolean isGroupEnabled() {
		return isRunning();
	}

	/**
	 * The configurations of the project (its layers, edit layers, tables), as
	 * {@link #getProjectContext()}.
	 */
	public ProjectConfigs getProjectReference() {
		return getProjectContext();
	}
}
