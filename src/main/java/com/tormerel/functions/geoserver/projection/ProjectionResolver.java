/*
 * Resolves the projections a project's tools offer and the datum (geographic) transformations
 * between spatial references, for one map service group. Per-tool getters read the tool's
 * projection list from the active group project, resolve each entry's minimal spatial reference
 * into a full one through the group's projection-mapping service, and cache the result in a field.
 * Transformations come from the same service: a list shared by all instances caches every
 * transformation the service offers, and a per-instance list holds those registered by
 * queryGeoTransformations. The older ProjectionTransformation builders pair the group's own
 * spatial reference with each target and choose a transformation only when the geographic systems
 * differ.
 */
package com.tormerel.functions.geoserver.projection;

import com.tormerel.functions.geoserver.agsrest.ArcSpatialReference;
import com.tormerel.comm.beans.comm.Type_Spatial_Reference;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.GEOLOCATION_PROJECTION_Config;
import com.tormerel.core.config.project.MAPELEMENTS_Config;
import com.tormerel.core.config.project.MAPWIDGET_Config;
import com.tormerel.core.config.project.Main_Projection_Name_Config;
import com.tormerel.core.config.project.PROJECTIONLIST_Config;
import com.tormerel.core.config.project.PROJECTION_Config;
import com.tormerel.core.config.project.TOOL_AGDA_GEOOFFICE_ONLINE_Config;
import com.tormerel.core.config.project.TOOL_COORDSEARCH_Config;
import com.tormerel.core.config.project.TOOL_EDIT_Config;
import com.tormerel.core.config.project.TOOL_ESRI_PRINT_Config;
import com.tormerel.core.config.project.TOOL_EXTRACT_Config;
import com.tormerel.core.config.project.TOOL_PRINT_Config;
import com.tormerel.core.config.project.TOOL_UPLOAD_GEODATA_Config;
import com.tormerel.core.config.tracking.ParameterTracker;
import com.tormerel.core.config.tracking.internal.TrackerFactory;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.GeoTransformation;
import com.tormerel.functions.geoserver.GeoTransformation.TransformDirection;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.UnknownSpatialReference;
import com.tormerel.functions.geoserver.agsrest.routing.NetworkAnalysisService;
import com.tormerel.functions.geoserver.agsrest.routing.RestNetworkService;
import com.tormerel.functions.geoserver.agsrest.soe.Functionality;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.ops.ProjectionMapper;
import com.tormerel.functions.impl.projection.Projection;
import com.tormerel.functions.impl.projection.ProjectionEntry;
import com.tormerel.functions.impl.projection.ProjectionTransformation;
import com.tormerel.functions.impl.projection.SameReferenceProjection;
import com.tormerel.geom.IGeographicCoordinateSystem;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.length.LengthUnits;
import com.tormerel.util.SpatialReferenceCompatibilityUtil;
import com.tormerel.weboffice.portalapi.util.ListUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.springframework.util.ObjectUtils;

/**
 * Resolves projection and datum transformation settings; bound to a specific {@link MapServiceGroup} instance.
 */
@SuppressWarnings("deprecation")
public class ProjectionResolver<T extends ServiceMarker> {

    /**
     * Shared by every resolver instance and filled from the first instance's operation service
     * that needs it; every access goes through a lock on this list. If the service returns no
     * transformations, the list stays empty and the service is queried again on the next lookup.
     */
    private static final List<GeoTransformation> cachedGeoTransformations = new ArrayList<>();

    @Deprecated
    private ProjectionTransformation defaultProjection;
    @Deprecated
    private List<ProjectionTransformation> extractProjectionList;
    @Deprecated
    private List<ProjectionTransformation> extractRasterProjectionList;

    /**
     * Per-instance registry, filled only by queryGeoTransformations, holding at most one entry per
     * pair of geographic coordinate systems that need a transformation. The getter hands out the
     * list itself, not a copy.
     */
    private final List<GeoTransformation> unresolvedGeoTransformations;

    /**
     * Lazy per-tool caches, each filled on the first call whose tool config exists. After that a
     * cache is never rebuilt, even if it holds an empty list because nothing resolved.
     */
    private List<Projection> printProjections;
    private List<Projection> esriPrintProjections;
    private List<Projection> coordSearchProjections;
    private List<Projection> uploadProjections;
    private List<Projection> extractProjections;
    private List<Projection> extractRasterProjections;
    private List<Projection> mapWidgetProjections;
    private List<Projection> editProjections;
    private List<Projection> agdaProjections; // only GEOOFFICE ONLINE
    private List<Projection> geolocationProjections;

    /**
     * Set from outside and only read by getMainProjectionName; this class never fills it from the
     * configuration.
     */
    private Main_Projection_Name_Config mainProjectionName;
    /**
     * The reference ids are set only as a side effect of the matching list getter. Until that
     * getter has loaded its list, these fields are null.
     */
    private String coordSearchReferenceId;
    private String printReferenceId;
    private String esriPrintReferenceId;

    /**
     * Source of the operation service, the group's own spatial reference, and the network and
     * extract services that the context projection reads.
     */
    private final MapServiceGroup<T> context;

    public ProjectionResolver(MapServiceGroup<T> context) {
        this.context = context;
        unresolvedGeoTransformations = new ArrayList<>();
    }

    /**
     * Loads the print projections on the first call that finds a print config and records the
     * print reference id along with them. Returns null while the project has no such config.
     */
    public List<Projection> getPrintProjections() {
        TOOL_PRINT_Config settings = currentProject().getConfig(TOOL_PRINT_Config.class);
        if (settings != null && printProjections == null) {
            printProjections = loadProjections(settings.getPROJECTIONLIST());
            // The reference id is resolved against the list just loaded, so it can only name a
            // loaded projection or the fixed fallback id.
            printReferenceId = resolveReferenceId((PROJECTION_Config) settings.getRef_Projection(), printProjections);
        }
        return printProjections;
    }

    public List<Projection> getEsriPrintProjections() {
        final TOOL_ESRI_PRINT_Config settings = currentProject().getConfig(TOOL_ESRI_PRINT_Config.class);
        if (settings != null && esriPrintProjections == null) {
            esriPrintProjections = loadProjections(settings.getPROJECTIONLIST());
            esriPrintReferenceId = resolveReferenceId((PROJECTION_Config) settings.getRef_Projection(), esriPrintProjections);
        }
        return esriPrintProjections;
    }

    /**
     * All projections configured in the project (every PROJECTION entry), built as in
     * {@link #buildProjections(List)}; empty without an active project.
     */
    public List<Projection> getProjections() {
        final Project project = currentProject();
        if (project == null) {
            return Collections.emptyList();
        }
        return buildProjections(Arrays.asList(project.getParameters(PROJECTION_Config.class)));
    }

    /**
     * All projections configured in the project, as {@link #getProjections()}.
     */
    public List<Projection> getAll() {
        return getProjections();
    }

    /**
     * Looks the id up among the Esri print projections only. Projections known only to other tools
     * are not found.
     */
    public Optional<Projection> findProjectionById(String id) {
        if (ObjectUtils.isEmpty(id))
            return Optional.empty();

        // Compares with equals against the configured id object. An id that is a String only
        // matches a config whose id is also a String with the same text.
        return getEsriPrintProjections()
                .stream()
                .filter(v -> v.getConfig().getId_Projection().equals(id))
                .findAny();
    }

    public List<Projection> getCoordSearchProjections() {
        // Unlike the other tool getters, this one checks for a missing project and returns an
        // empty list instead of caching anything.
        if (coordSearchProjections == null) {

            if (currentProject() == null) {
                return Collections.emptyList();
            }

            final TOOL_COORDSEARCH_Config settings = currentProject().getConfig(TOOL_COORDSEARCH_Config.class);

            // Without a coordinate search config the cache stays null, so a later call tries
            // again; the emptyIfNull below turns that null into an empty list.
            if (settings != null) {
                coordSearchProjections = loadProjections(settings.getPROJECTIONLIST());
                coordSearchReferenceId = resolveReferenceId((PROJECTION_Config) settings.getRef_Projection(), coordSearchProjections);
            }
        }
        return ListUtils.emptyIfNull(coordSearchProjections);
    }

    public List<Projection> getUploadProjections() {
        // Same lazy pattern as the print getter, but no reference id is kept for uploads.
        final TOOL_UPLOAD_GEODATA_Config settings = currentProject().getConfig(TOOL_UPLOAD_GEODATA_Config.class);
        if (settings != null && uploadProjections == null) {
            uploadProjections = loadProjections(settings.getPROJECTIONLIST());
        }
        return uploadProjections;
    }

    public List<Projection> getExtractProjections() {
        final TOOL_EXTRACT_Config settings = currentProject().getConfig(TOOL_EXTRACT_Config.class);
        if (settings != null && extractProjections == null) {
            extractProjections = loadProjections(settings.getPROJECTIONLIST());
        }
        return extractProjections;
    }

    public List<Projection> getExtractRasterProjections() {
        final TOOL_EXTRACT_Config settings = currentProject().getConfig(TOOL_EXTRACT_Config.class);
        // The cache is filled only when both the raster extract profile and its projection list
        // exist. Otherwise the field stays null and this getter returns null.
        if (settings != null && settings.getEXTRACTPROFILE_RASTER() != null) {
            final PROJECTIONLIST_Config rasterprojectionslist = settings.getEXTRACTPROFILE_RASTER().getPROJECTIONLIST();
            if (rasterprojectionslist != null && extractRasterProjections == null) {
                extractRasterProjections = loadProjections(rasterprojectionslist);
            }
        }
        return extractRasterProjections;
    }

    public List<Projection> getMapWidgetProjections() {
        final MAPWIDGET_Config settings = currentProject().getConfig(MAPWIDGET_Config.class);
        if (settings != null && mapWidgetProjections == null) {
            mapWidgetProjections = loadProjections(settings.getPROJECTIONLIST());
        }
        return mapWidgetProjections;
    }

    /**
     * Needs the tool's projection list itself to be non-null before loading. A missing list leaves
     * the cache null, and a later call tries again.
     */
    public List<Projection> getEditProjections() {
        final TOOL_EDIT_Config settings = currentProject().getConfig(TOOL_EDIT_Config.class);
        if (settings != null && settings.getPROJECTIONLIST() != null && editProjections == null) {
            editProjections = loadProjections(settings.getPROJECTIONLIST());
        }
        // Returns a fresh copy, so callers can change the returned list without touching the
        // cache.
        if (editProjections == null) {
            return Collections.emptyList();
        } else {
            return new ArrayList<>(editProjections);
        }
    }

    /**
     * retrieves the geo office online projections
     */
    public List<Projection> getAgdaProjections() {
        // Same pattern as the edit getter: lazily loaded, with an empty list when nothing loaded
        // and a copy otherwise.
        final TOOL_AGDA_GEOOFFICE_ONLINE_Config settings = currentProject().getConfig(TOOL_AGDA_GEOOFFICE_ONLINE_Config.class);
        if (settings != null && agdaProjections == null) {
            agdaProjections = loadProjections(settings.getPROJECTIONLIST());
        }
        if (agdaProjections == null) {
            return Collections.emptyList();
        } else {
            return new ArrayList<>(agdaProjections);
        }
    }

    /**
     * Builds at most one projection from the geolocation config. The result is null when the
     * config is missing or its projection did not resolve.
     */
    public Projection getGeolocationProjection() {
        final GEOLOCATION_PROJECTION_Config settings = currentProject().getConfig(GEOLOCATION_PROJECTION_Config.class);
        if (settings != null && geolocationProjections == null) {
            // A single unresolved or failing config leaves an empty list in the cache. Because the
            // cache is then non-null, the build is not retried, and this method keeps returning
            // null.
            geolocationProjections = buildProjections(Collections.singletonList(settings.getPROJECTION()));
        }
        if (!Objects.isVoid(geolocationProjections)) {
            // return always only one projection
            return geolocationProjections.get(0);
        } else
            return null;
    }

    /**
     * The base projections: those of the ESRI print tool, as {@link #getEsriPrintProjections()}.
     */
    public List<Projection> getBase() {
        return getEsriPrintProjections();
    }

    /**
     * The projections offered for the map services' coordinates (coordinate search), as
     * {@link #getCoordSearchProjections()}.
     */
    public List<Projection> getMapServiceProjections() {
        return getCoordSearchProjections();
    }

    /**
     * The projections uploaded geodata may be given in, as {@link #getUploadProjections()}.
     */
    public List<? extends Projection> getActive() {
        return getUploadProjections();
    }

    /**
     * The projections of the vector extract, as {@link #getExtractProjections()}.
     */
    public List<? extends Projection> getFavourite() {
        return getExtractProjections();
    }

    /**
     * The projections of the raster extract, as {@link #getExtractRasterProjections()}.
     */
    public List<Projection> getRecent() {
        return getExtractRasterProjections();
    }

    /**
     * The projections edited geometries may be given in, as {@link #getEditProjections()}.
     */
    public List<Projection> getSelected() {
        return getEditProjections();
    }

    /**
     * The projection preselected in the coordinate search (its reference projection); null when
     * the coordinate search has none among its projections.
     */
    public Projection getSelectedProjection() {
        // Loading the coordinate search projections first is what sets coordSearchReferenceId,
        // which is read next.
        final List<Projection> projections = getCoordSearchProjections();
        final String referenceId = getCoordSearchReferenceId();
        for (final Projection projection : projections) {
            // Uses String.valueOf on the config id so that non-String ids compare by their text.
            // If the reference id is the fallback id and no projection carries it, the loop ends
            // without a match and null is returned.
            if (referenceId != null && referenceId.equals(String.valueOf(projection.getConfig().getId_Projection()))) {
                return projection;
            }
        }
        return null;
    }

    /**
     * The projections of the terrain (3D) layers that come on top of the project projections. The
     * terrain configuration (TERRAINLAYERS) names layers only and defines no projections of its
     * own, so there are none.
     */
    public List<Projection> getTerrainProjections() {
        return Collections.emptyList();
    }

    /**
     * The projection of the user's own position (the geolocation projection), as
     * {@link #getGeolocationProjection()}.
     */
    public Projection getUserProjection() {
        return getGeolocationProjection();
    }

    /**
     * Builds the projections of the given projection configurations, as {@link #buildProjections(List)}.
     */
    public List<Projection> loadProjections(final List<PROJECTION_Config> projections) {
        return buildProjections(projections);
    }

    /**
     * builds the list of target projections from a projection list configuration
     */
    private List<Projection> loadProjections(PROJECTIONLIST_Config settings) {
        // A missing list config or an empty entry list gives an empty list without calling the
        // service.
        if (settings != null && CollectionUtils.isNotEmpty(settings.getPROJECTIONS())) {
            return buildProjections(settings.getPROJECTIONS());
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * builds a list of {@link ProjectionEntry} objects based on a list of {@link PROJECTION_Config} configurations; configurations that do not resolve to a spatial reference are
     * ignored
     */
    public List<Projection> buildProjections(final List<PROJECTION_Config> projectionConfigs) {
        // Works in three steps: minimal references from the configs, one batched service call that
        // resolves them all to full references, and then one entry per config in the original
        // order.
        ISpatialReference reference;

        final List<Projection> result = new ArrayList<>();

        try {
            if (CollectionUtils.isNotEmpty(projectionConfigs)) {
                // The LinkedHashMap keeps the configs in their configured order. Configs that are
                // equal as map keys collapse into one entry.
                final Map<PROJECTION_Config, ISpatialReference> references = new LinkedHashMap<>();
                final List<ISpatialReference> referencesFull = new ArrayList<>();

                // fromProjectionConfig gives only the minimal reference, for example a bare WKID.
                // The service adds the full definition later.
                for (PROJECTION_Config config : projectionConfigs) {
                    reference = SpatialReferenceRegistry.fromProjectionConfig(config);
                    references.put(config, reference);
                }
                // All minimal references go into one list, so the service is called once per build
                // and not once per config.
                referencesFull.addAll(references.values());

                // Exceptions from the service are wrapped and caught by the catch below. A service
                // failure therefore yields an empty list instead of an error.
                final Map<ISpatialReference, ISpatialReference> referenceMapping = querySpatialReferences(referencesFull);

                // The resolved reference is found by way of the config's own minimal reference.
                // Two configs that share the same minimal reference get the same full reference.
                for (PROJECTION_Config projectionConfig : references.keySet()) {
                    ISpatialReference fullReference = referenceMapping.get(references.get(projectionConfig));
                    // The service returns no entry for a reference it cannot resolve. That config
                    // is logged and left out, and the remaining configs are still added.
                    if (fullReference != null) {
                        result.add(new ProjectionEntry(projectionConfig, fullReference));
                    } else {
                        ThrowableUtil.logWarn(Logs.CONFIG, "ignoring a configured projection (configured name:" + ResourceLookup.resolve(projectionConfig.getProjection_Name())
                                + "), because the configuration (" + projectionConfig.getProjection_String() + ") did not resolve to an actual spatial reference", null);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including one in the loop above, is only logged. The caller gets
            // whatever entries were added before the failure.
            ThrowableUtil.logWarn(Logs.GEOSERVER, "failed to evaluate projection definition(s)", e);
        }

        return result;
    }

    /**
     * picks the id of the reference projection if it is among the given projections; otherwise a default id
     */
    private static String resolveReferenceId(PROJECTION_Config settings, List<Projection> projections) {
        // Falls back to the fixed id in three cases: no settings, no projection list, or a
        // configured id that none of the loaded projections carries.
        String result = null;
        if (settings != null && projections != null) {
            // The configured id is turned into a String here, so the availability check below
            // matches only projections whose own id equals that String.
            result = settings.getId_Projection() != null ? String.valueOf(settings.getId_Projection()) : null;
            if (result != null) {
                boolean available = false;
                for (Projection proj : projections) {
                    if (result.equals(proj.getConfig().getId_Projection())) {
                        available = true;
                        break;
                    }
                }
                if (available) {
                    return result;
                }
            }
        }
        // The fixed fallback id. getSelectedProjection finds a projection for it only if one
        // carries this id.
        return "trtooprj";
    }

    @SuppressWarnings("unchecked")
    private ProjectionMapper<T> getOperationService() {
        // The global source is loaded as a raw service and cast without checking. It has to be a
        // ProjectionMapper, or the later mapping calls fail with a ClassCastException.
        if (context.getGlobalSource() != null) {
            return (ProjectionMapper<T>) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) context.getGlobalSource());
        }
        // Without a global source, the error the group recorded for the GLOBAL functionality
        // supplies the error id. If none was recorded, the message says NA.
        UncheckedException ex = context.getToolError(Functionality.GLOBAL);
        throw ThrowableUtil.create("spatial reference context failed to provide operation service (errorID: " + (ex != null ? ex.getId() : "NA") + ")");
    }

    public String getCoordSearchReferenceId() {
        return coordSearchReferenceId;
    }

    public String getPrintReferenceId() {
        return printReferenceId;
    }

    public String getEsriPrintReferenceId() {
        return esriPrintReferenceId;
    }

    /**
     * Same as {@link #querySpatialReferences(List)}: maps each given reference to its fully resolved
     * reference.
     */
    public Map<ISpatialReference, ISpatialReference> resolveProjection(final List<ISpatialReference> referencesMin) {
        return querySpatialReferences(referencesMin);
    }

    /**
     * queries the output service by a given list of spatial references with the purpose to extend the set of properties
     * 
     * @param referencesMin
     *            list of reduced spatial references
     * @return mapping of the given spatial references to their extended versions
     * 
     */
    public Map<ISpatialReference, ISpatialReference> querySpatialReferences(final List<ISpatialReference> referencesMin) {
        try {
            // Every resolution goes to the global operation service again; this method caches
            // nothing. The per-tool lists above cache the results instead.
            ProjectionMapper<T> mapper = getOperationService();
            return mapper.mapSpatialRefs(referencesMin);
        } catch (Exception e) {
            // Any failure, including a missing operation service, is rethrown wrapped. Callers
            // that must not fail, such as buildProjections and getLengthUnit3, catch it
            // themselves.
            throw ThrowableUtil.wrap("FAILED :: query output service for spatial reference(s)", e);
        }
    }

    /**
     * queries the output service for a given list of geo transformations; resolved transformations are registered unless another one has already been registered for the same
     * geographic transformation, which is reported as a warning
     * 
     * @param transformations
     *            list of geotransformations to be queried
     * @return mapping of geotransformations
     * 
     */
    public Map<GeoTransformation, GeoTransformation> queryGeoTransformations(final List<GeoTransformation> transformations, final ParameterTracker tracker) {
        try {
            ProjectionMapper<T> mapper = getOperationService();
            // The mapper resolves the requested transformations. The returned values are what gets
            // checked and registered below.
            final Map<GeoTransformation, GeoTransformation> result = mapper.mapGeometries(transformations, tracker);
            Pair<GeoTransformation, TransformDirection> unresolvedTransformation;
            for (GeoTransformation geo : result.values()) {
                // Only the forward source and target systems are checked. A transformation already
                // registered for the reversed pair also matches, because
                // findUnresolvedTransformation tries both directions.
                unresolvedTransformation = findUnresolvedTransformation(geo.getSourceCoordinateSystem(TransformDirection.FORWARD), geo.getTargetCoordinateSystem(TransformDirection.FORWARD));

                // The first transformation seen for a pair of geographic systems is registered.
                // Later ones for the same pair are ignored, even within one call, so which one
                // wins depends on the iteration order of the returned map.
                if (unresolvedTransformation == null) {
                    unresolvedGeoTransformations.add(geo); // register unresolved transformations
                } else {
                    // we only track a warning as long as the parameter tracker is defined
                    if (!Objects.isVoid(tracker)) {
                        StringBuilder message = new StringBuilder();
                        // The message names the ignored transformation and the one already
                        // registered, with the config nodes the tracker links to each WKID.
                        message.append("Project \"" + tracker.getName() + "\": ");
                        message.append("ignoring geotransformation (" + geo + ")");
                        message.append(" defined in config node(s): " + tracker.report(String.valueOf(geo.getWkid())));
                        message.append(FileUtil.NEW_LINE);
                        message.append("since another geotransformation (" + unresolvedTransformation.getLeft() + ") has already been defined for the same geographic transformation");
                        message.append(" in config node(s): " + tracker.report(String.valueOf(unresolvedTransformation.getLeft().getWkid())));
                        ThrowableUtil.logWarn(Logs.GEOSERVER, message.toString(), null);
                    }
                }
            }
            // The full mapping is returned even for the transformations that were not registered.
            return result;
        } catch (Exception e) {
            throw ThrowableUtil.wrap("failed to query output service for geotransformations(s)", e);
        }
    }

    public void setMainProjectionName(Main_Projection_Name_Config name) {
        this.mainProjectionName = name;
    }

    public String getMainProjectionName() {
        // Returns null when no name was set. Otherwise the name is resolved through ResourceLookup
        // for the current locale.
        if (mainProjectionName == null) {
            return null;
        } else {
            return ResourceLookup.resolve(mainProjectionName);
        }
    }

    /**
     * Suggest geographic transformation(s) between the geographic coordinate systems of two given spatial references.
     * <p>
     * A geographic transformation could exist for any pair of two projections; either of them is the source and the other one is the target. Some transformations can be reversed.
     * </p>
     * 
     * @return mapping of each possible geographic transformation to the direction in which it applies
     * 
     */
    public Map<GeoTransformation, TransformDirection> findGeoTransformations(final ISpatialReference source, final ISpatialReference target) {
        // The map holds one direction per transformation. If both directions match, the direction
        // tried later replaces the earlier one.
        final Map<GeoTransformation, TransformDirection> result = new HashMap<>();
        // ***** cached approach *******
        synchronized (cachedGeoTransformations) {
            // Fills the shared cache on first use under the lock, so concurrent first calls query
            // the service only once.
            if (cachedGeoTransformations.isEmpty()) {
                cachedGeoTransformations.addAll(getOperationService().getGeometries());
            }
            // References that need no transformation, in the registry's sense, return an empty
            // map. The cache is still filled first.
            if (!SpatialReferenceRegistry.isIncompatible(source, target)) {
                return result;
            }
            // Each cached transformation is tried in both directions. A direction matches when its
            // source system is compatible with the source reference's geographic system and its
            // target system with the target's.
            for (GeoTransformation geotransformation : cachedGeoTransformations) {
                for (TransformDirection direction : TransformDirection.values()) {
                    if (SpatialReferenceRegistry.isCompatible(geotransformation.getSourceCoordinateSystem(direction), source.getGeographicCoordinateSystem())
                            && SpatialReferenceRegistry.isCompatible(geotransformation.getTargetCoordinateSystem(direction), target.getGeographicCoordinateSystem())) {
                        result.put(geotransformation, direction);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Suggest a geographic transformation that was registered by {@link #queryGeoTransformations(List, ParameterTracker)}.
     * 
     * @param source
     *            geographic Coordinate system of source spatial reference
     * @param target
     *            geographic Coordinate system of target spatial reference
     * @return tuple (Geotransformation, TransformDirection) where first element represents the possible geographic transformation and second element represents the direction
     * 
     */
    public Pair<GeoTransformation, TransformDirection> findUnresolvedTransformation(final ISpatialReference source, final ISpatialReference target) {
        // Compatible references need no transformation and always give null, whatever is
        // registered.
        if (SpatialReferenceRegistry.isIncompatible(source, target)) {
            // The first registered transformation and direction that fit are returned, in
            // registration order, so the earliest registration for a pair wins.
            for (GeoTransformation geotransformation : unresolvedGeoTransformations) {
                for (TransformDirection direction : TransformDirection.values()) {
                    if (SpatialReferenceRegistry.isCompatible(geotransformation.getSourceCoordinateSystem(direction), source.getGeographicCoordinateSystem())
                            && SpatialReferenceRegistry.isCompatible(geotransformation.getTargetCoordinateSystem(direction), target.getGeographicCoordinateSystem()))
                        return Pair.of(geotransformation, direction);
                }
            }
        }
        return null;
    }

    /**
     * A geographic transformation between the two references: one of the transformations offered by
     * the geometry service (see {@link #findGeoTransformations}), else a registered one (see
     * {@link #findUnresolvedTransformation}); null when there is none.
     */
    public Pair<GeoTransformation, TransformDirection> findTransformation(final ISpatialReference source, final ISpatialReference target) {
        final Map<GeoTransformation, TransformDirection> offered = findGeoTransformations(source, target);
        // Transformations offered by the service take precedence over registered ones.
        if (!offered.isEmpty()) {
            // The offered map is a HashMap. When several transformations fit, which one comes
            // first is not defined by insertion order.
            final Map.Entry<GeoTransformation, TransformDirection> first = offered.entrySet().iterator().next();
            return Pair.of(first.getKey(), first.getValue());
        }
        // Falls back to the per-instance registry. If that holds nothing for the pair either, the
        // result is null.
        return findUnresolvedTransformation(source, target);
    }

    /**
     * @return the geotransformations registered by {@link #queryGeoTransformations(List, ParameterTracker)}
     */
    public List<GeoTransformation> getUnresolvedGeoTransformations() {
        // The live registry list is returned. Changes made by callers change what later lookups
        // find.
        return unresolvedGeoTransformations;
    }

    /**
     * creates the projection for WKID 3857, using the datum string of the on-premise dynamic service if configured
     */
    @Deprecated
    public ProjectionTransformation getDefaultProjection() {
        final Project project = currentProject();
        // The tracker is named after the project title. It links the datum string to its config
        // node for later warnings.
        final ParameterTracker tracker = TrackerFactory.create(project.getTitle());
        final MAPELEMENTS_Config mapelements = project.getConfig(MAPELEMENTS_Config.class);
        // The datum string is taken only from the on-premise dynamic service. Any part of that
        // chain missing means no datum transformation is requested.
        if (mapelements != null && mapelements.getAGS_ONPREMISE_DYNAMIC_SERVICE() != null && mapelements.getAGS_ONPREMISE_DYNAMIC_SERVICE().getDatum_String() != null) {
            // datum transformation configured
            tracker.track(mapelements.getAGS_ONPREMISE_DYNAMIC_SERVICE().getDatum_String(), mapelements.getAGS_ONPREMISE_DYNAMIC_SERVICE());
            // Both branches build the WKID 3857 projection through createProjection. This method
            // does not read or fill the defaultProjection field.
            return createProjectionByWkid(3857, mapelements.getAGS_ONPREMISE_DYNAMIC_SERVICE().getDatum_String(), tracker);
        } else {
            // no need for datum
            return createProjectionByWkid(3857, null, tracker);
        }
    }

    @Deprecated
    /**
     * The transformation of the network service's spatial reference, as
     * {@link #getContextProjection(ParameterTracker)}.
     */
    public ProjectionTransformation findTransformation(final ParameterTracker tracker) {
        return getContextProjection(tracker);
    }

    public ProjectionTransformation getContextProjection(final ParameterTracker tracker) {
        // Built once per instance and cached in defaultProjection. Later calls ignore the tracker
        // they pass in.
        if (defaultProjection == null) {
            // The target reference comes from the extract service, cast to NetworkAnalysisService.
            // The datum string comes from the network service, cast to RestNetworkService. Other
            // service types fail the cast.
            final ISpatialReference definition = ((NetworkAnalysisService) context.getExtractService().getService()).getSpatialReference();
            tracker.track(((RestNetworkService) context.getNetworkService()).getDatumString(), context.getNetworkService().getServiceConfig());
            // createProjection returns null on failure. The field then stays null, and the next
            // call builds the projection again.
            defaultProjection = createProjection(definition, ((RestNetworkService) context.getNetworkService()).getDatumString(), tracker);
        }

        return defaultProjection;
    }

    @Deprecated
    public List<ProjectionTransformation> getExtractProjectionList() {
        // Lazily built once. The list is created before the config is read, so a missing extract
        // config caches an empty list for good.
        if (extractProjectionList == null) {
            extractProjectionList = new ArrayList<>();
            final Project project = currentProject();
            final TOOL_EXTRACT_Config settings = project.getConfig(TOOL_EXTRACT_Config.class);

            if (settings != null) {
                final PROJECTIONLIST_Config projections = settings.getPROJECTIONLIST();
                if (projections != null) {
                    extractProjectionList.addAll(createProjectionsWithDatum(projections, project.getTitle()));
                }
            }
        }
        return extractProjectionList;
    }

    @Deprecated
    public List<ProjectionTransformation> getExtractRasterProjectionList() {
        if (extractRasterProjectionList == null) {
            extractRasterProjectionList = new ArrayList<>();
            final Project project = currentProject();
            final TOOL_EXTRACT_Config settings = project.getConfig(TOOL_EXTRACT_Config.class);
            // Needs the raster extract profile. Without it, an empty list is cached and returned.
            if (settings != null && settings.getEXTRACTPROFILE_RASTER() != null) {
                final PROJECTIONLIST_Config projections = settings.getEXTRACTPROFILE_RASTER().getPROJECTIONLIST();

                if (projections != null) {
                    extractRasterProjectionList.addAll(createProjectionsWithDatum(projections, project.getTitle()));
                }
            }
        }
        return extractRasterProjectionList;
    }

    /**
     * creates a {@link ProjectionTransformation} from the context spatial reference to a given spatial reference
     * 
     * @param definition
     *            the non-completed spatial reference (just holding the well-known id) to be used for target projection
     * @param datum_string
     *            the configured datum transformation, may be null
     */
    @Deprecated
    public ProjectionTransformation createProjection(final ISpatialReference definition, final String datum_string, final ParameterTracker tracker) {
        // Declared outside the try so that the failure message below can report the source
        // reference, which may still be null.
        ISpatialReference source = null;

        // the string "null" stands for no datum transformation
        String _datum_string = null;
        // A null datum string and the text "null" both become null here, and later steps treat
        // that as "no datum transformation configured".
        if (datum_string != null && !datum_string.equals("null")) {
            _datum_string = datum_string;
        }

        ProjectionTransformation result = null;
        try {
            // The group's own spatial reference is always the source. The given definition is
            // always the target.
            source = context.getSpatialReference();

            // Equal references need neither resolution nor transformation, so the service is not
            // called.
            if (source.equals(definition)) {
                return new SameReferenceProjection(source);
            }

            // Resolves the minimal target into its full definition through one service call. Every
            // later use of the target reads coordinateSystemMapping.get(definition).
            final List<ISpatialReference> coordinateSystems = new ArrayList<>();
            coordinateSystems.add(definition);
            final Map<ISpatialReference, ISpatialReference> coordinateSystemMapping = querySpatialReferences(coordinateSystems);

            final PROJECTION_Config projection_config = new PROJECTION_Config();
            // Builds a config on the fly that names the target by its registry key and carries the
            // datum string. It stands in for a configured projection entry.
            projection_config.setProjection_String(String.valueOf(SpatialReferenceRegistry.keyOf(coordinateSystemMapping.get(definition))));
            projection_config.setDatum_String(_datum_string);

            // Geographic targets get a result precision of 8, which suits coordinates in degrees.
            if (coordinateSystemMapping.get(definition) instanceof IGeographicCoordinateSystem) {
                projection_config.setResultprecision(BigInteger.valueOf(8));
            }

            // don't query geotransformation if we must avoid them
            if (SpatialReferenceRegistry.isCompatible(source.getGeographicCoordinateSystem(), coordinateSystemMapping.get(definition).getGeographicCoordinateSystem())) {

                if (_datum_string != null) {
                    Logs.CONFIG.info("ignoring a configured geo transformation (datum_string: " + _datum_string + "), because no geo transformation needs to applied for the respective coordinate systems (" + SpatialReferenceRegistry.keyOf(source) + "," + SpatialReferenceRegistry.keyOf(coordinateSystemMapping.get(definition)) + ")");
                }
                // Compatible geographic systems give a transformation-less projection even when a
                // datum string was configured. That string is only logged.
                result = new ProjectionTransformation(projection_config, source, coordinateSystemMapping.get(definition), null);
                return result;
            }

            // A configured datum string is turned into a GeoTransformation and resolved by the
            // service. Only a transformation the service maps is attached to the result.
            if (_datum_string != null) {
                final Map<String, ISpatialReference> datumTransformations = new HashMap<>();
                datumTransformations.put(_datum_string, coordinateSystemMapping.get(definition));

                final List<GeoTransformation> geotransformations = new ArrayList<>();
                // The created transformation is the key looked up in the mapping below, so the
                // lookup relies on the mapper returning this same instance, or an equal one, as
                // key.
                final GeoTransformation geoTransformation = TransformationFactory.create(_datum_string);

                geotransformations.add(geoTransformation);
                // Goes straight to the operation service and not through queryGeoTransformations,
                // so the transformation is not registered in this instance's registry.
                final Map<GeoTransformation, GeoTransformation> transformationMapping = getOperationService().mapGeometries(geotransformations, tracker);
                if (transformationMapping.containsKey(geoTransformation)) {
                    result = new ProjectionTransformation(projection_config, source, coordinateSystemMapping.get(definition), transformationMapping.get(geoTransformation));
                } else {
                    ThrowableUtil.logWarn(Logs.CONFIG, "no valid geotransformation was provided (source projection: " + SpatialReferenceRegistry.keyOf(source) + "/"
                            + SpatialReferenceRegistry.keyOf(source.getGeographicCoordinateSystem()) + ", target projection: " + coordinateSystemMapping.get(definition) + "/"
                            + coordinateSystemMapping.get(definition).getGeographicCoordinateSystem() + ")", null);
                    // An unmapped transformation still gives a usable projection without a
                    // transformation. Only a warning records the loss of precision.
                    result = new ProjectionTransformation(projection_config, source, coordinateSystemMapping.get(definition), null);
                }
            } else {

                // Reached when the geographic systems differ and no datum string was configured.
                // The projection is built without a transformation.
                ThrowableUtil.logWarn(Logs.CONFIG,
                        "no geotransformation was configured even though required for precise transformation (source projection: " + SpatialReferenceRegistry.keyOf(source) + "/"
                                + SpatialReferenceRegistry.keyOf(source.getGeographicCoordinateSystem()) + ", target projection: " + SpatialReferenceRegistry.keyOf(coordinateSystemMapping.get(definition)) + "/"
                                + SpatialReferenceRegistry.keyOf(coordinateSystemMapping.get(definition).getGeographicCoordinateSystem()) + "), continuing without geotransformation which can lead to unprecise results. Please check 'ArcGIS Server Service (REST) Output Service', 'ArcGIS Server ePaper-Service (REST)' and 'ArcGIS Server PRINT-Service (REST)' service definitions , the tool 'Geolocation' or explicitly defined 'Projection' elements if a valid spatial transformation code was configured",
                        null);
                result = new ProjectionTransformation(projection_config, source, coordinateSystemMapping.get(definition), null);
            }
        } catch (Exception e) {
            // Any failure, including one from querySpatialReferences, is logged and leaves result
            // null. Callers such as getContextProjection then get null.
            ThrowableUtil.logWarn(Logs.GEOSERVER,
                    "failed to evaluate projection definition (primary spatial reference: " + SpatialReferenceRegistry.keyOf(source) + ", scondary spatial reference: "
                            + SpatialReferenceRegistry.keyOf(definition) + ", datumTransformation: " + _datum_string + ")",
                    e);
        }
        return result;
    }

    /**
     * creates a {@link ProjectionTransformation} for a given WKID
     */
    @Deprecated
    private ProjectionTransformation createProjectionByWkid(int adsWkid, String datum_string, ParameterTracker tracker) {
        // Wraps the WKID in a minimal reference holding only the id. createProjection then
        // resolves it to a full reference.
        Type_Spatial_Reference result = new Type_Spatial_Reference();
        result.setWkid(adsWkid);
        return createProjection(new UnknownSpatialReference(result), datum_string, tracker);
    }

    /**
     * creates Projection for the "extract projection list" from configuration
     */
    @Deprecated
    private List<ProjectionTransformation> createProjectionsWithDatum(PROJECTIONLIST_Config projectionListSettings, String ticket) {
        final List<ProjectionTransformation> result = new ArrayList<>();
        try {
            // A null list config or an empty projection list gives an empty list without calling
            // the service.
            if (projectionListSettings != null && CollectionUtils.isNotEmpty(projectionListSettings.getPROJECTIONS())) {
                // Keeps the configs in their configured order. The maps and the set built below
                // follow that order, and so does the result list.
                final Map<PROJECTION_Config, ISpatialReference> referenceMapping = new LinkedHashMap<>();

                for (PROJECTION_Config projectionConfig : projectionListSettings.getPROJECTIONS())
                    referenceMapping.put(projectionConfig, SpatialReferenceRegistry.fromProjectionConfig(projectionConfig));

                final List<ISpatialReference> referenceMin = new ArrayList<>();
                referenceMin.addAll(referenceMapping.values());

                // One batched call resolves all minimal references. A failure here is caught at
                // the end and gives an empty list.
                final Map<ISpatialReference, ISpatialReference> referenceMappingMin = querySpatialReferences(referenceMin);
                // Holds the configs whose target resolved with a geographic system. Only these
                // reach the result loop, and each of them also lands in exactly one of the two
                // maps below.
                final Set<PROJECTION_Config> referenceMappingKnown = new LinkedHashSet<>();

                // Configs whose target needs a transformation, each paired with the transformation
                // built from its datum string. The datum string may be null here.
                final Map<PROJECTION_Config, GeoTransformation> optionGeotransformation = new LinkedHashMap<>();
                // Configs whose geographic system matches the source. Their final projection is
                // already built and needs no service call.
                final Map<PROJECTION_Config, ProjectionTransformation> noTransformProjectionDefs = new LinkedHashMap<>();

                // for all reference mappings will be look at transformation options
                final ISpatialReference source = context.getSpatialReference();
                // Splits the configs into those that cannot be evaluated, those that need no
                // transformation, and those that need one.
                for (PROJECTION_Config projectionConfig : referenceMapping.keySet()) {
                    final ISpatialReference target = referenceMappingMin.get(referenceMapping.get(projectionConfig));

                    // The service left this reference unresolved, so the config is dropped with a
                    // warning.
                    if (target == null) {
                        ThrowableUtil.logWarn(Logs.CONFIG, "ignoring a configured projection (configured name:" + ResourceLookup.resolve(projectionConfig.getProjection_Name()) + "), because the target projection could not be evaluated", null);
                    } else if (target.getGeographicCoordinateSystem() == null) {
                        ThrowableUtil.logWarn(Logs.CONFIG, "ignoring a configured projection (configured name:" + ResourceLookup.resolve(projectionConfig.getProjection_Name()) + "), because the necessity for geotransformation could not evaluated", null);
                    } else {
                        // The config counts as usable from here on, whichever of the two branches
                        // below it takes.
                        referenceMappingKnown.add(projectionConfig);
                        // Matching geographic systems need no datum transformation. Any configured
                        // datum string is only logged.
                        if (SpatialReferenceRegistry.isCompatible(source.getGeographicCoordinateSystem(), target.getGeographicCoordinateSystem())) {

                            // WARNING :: avoid datum transformation if not required
                            if (projectionConfig.getDatum_String() != null) {
                                Logs.CONFIG.info("ignoring a configured geo transformation (datum_string: " + projectionConfig.getDatum_String() + "), because no geo transformation needs to applied for the respective coordinate systems (" + source + "," + target + ")");
                            }

                            noTransformProjectionDefs.put(projectionConfig, new ProjectionTransformation(projectionConfig, source, target, null));
                        } else {
                            // TransformationFactory builds the transformation from the raw datum
                            // string. The service resolves it in the batch below.
                            optionGeotransformation.put(projectionConfig, TransformationFactory.create(projectionConfig.getDatum_String()));
                        }
                    }
                }

                // Stays empty when no config needs a transformation, so the service is not called
                // for none.
                Map<GeoTransformation, GeoTransformation> transforms = new HashMap<>();
                if (MapUtils.isNotEmpty(optionGeotransformation)) {
                    // query for transformation options
                    List<GeoTransformation> list = new ArrayList<>(optionGeotransformation.values());
                    // All transformations go to the service in one call, with a tracker named
                    // after the given title for its reports.
                    transforms.putAll(getOperationService().mapGeometries(list, TrackerFactory.create(ticket)));
                }

                // get projection list
                for (PROJECTION_Config projectionConfig : referenceMappingKnown) {
                    // Each usable config is in exactly one of the two maps, so at most one branch
                    // adds an entry for it.
                    if (noTransformProjectionDefs.containsKey(projectionConfig)) {
                        result.add(noTransformProjectionDefs.get(projectionConfig));
                    } else if (optionGeotransformation.containsKey(projectionConfig)) {
                        // use transformations
                        final GeoTransformation geotransformation = transforms.get(optionGeotransformation.get(projectionConfig));
                        final ISpatialReference target = referenceMappingMin.get(referenceMapping.get(projectionConfig));
                        if (geotransformation != null) {
                            // Asks the resolved transformation which way it runs from the group's
                            // own reference. The ProjectionTransformation is then built with
                            // source and target in that order.
                            final TransformDirection direction = geotransformation.getDirection(source, TransformDirection.FORWARD);
                            if (direction == TransformDirection.FORWARD) {
                                result.add(new ProjectionTransformation(projectionConfig, source, target, geotransformation));
                            } else if (direction == TransformDirection.BACKWARD) {
                                // A backward transformation swaps the roles, so the target becomes
                                // the source of the projection.
                                result.add(new ProjectionTransformation(projectionConfig, target, source, geotransformation));
                            } else {
                                throw ThrowableUtil.wrap("invalid direction: " + direction, null); // we NEVER should get here
                            }
                        } else {
                            // A transformation the service did not resolve drops the config
                            // entirely, unlike createProjection, which keeps it without a
                            // transformation.
                            final String warning = String.format("Ignoring configured Projection :: name: %s :: id: %s, since no valid geotransformation was provided...%nsource: %s%ntarget: %s", ResourceLookup.resolve(projectionConfig.getProjection_Name()), projectionConfig.getId_Projection(), source, target);
                            ThrowableUtil.logWarn(Logs.CONFIG, warning, null);
                        }
                    } else {
                        // Only runs with assertions enabled. The split above puts every usable
                        // config into one of the two maps.
                        assert (false) : "projection config must be a key either in noTransformProjectionDefs or coordinateSystemsNeedingGeoTransformation";
                    }
                }
            }
        } catch (Exception e) {
            // Failures are only logged. The caller gets the projections added before the failure.
            ThrowableUtil.logWarn(Logs.GEOSERVER, "failed to evaluate projection definition(s)", e);
        }
        return result;
    }

    /**
     * The geographic coordinate system of the ArcGIS spatial reference, as
     * {@link #getGeographicCoordinateSystem2(ISpatialReference)}.
     */
    public IGeographicCoordinateSystem resolveGeographicCoordinateSystem(ArcSpatialReference definition) {
        return getGeographicCoordinateSystem2(definition);
    }

    /**
     * The length unit of the ArcGIS spatial reference, as {@link #getLengthUnit(ISpatialReference)}.
     */
    public ILengthUnit resolveLengthUnit(ArcSpatialReference definition) {
        return getLengthUnit(definition);
    }

    /**
     * The Esri print projection of the id, as {@link #findProjectionById(String)}.
     */
    public Optional<Projection> findProjection(String id) {
        return findProjectionById(id);
    }

    /**
     * The id of the default projection of the coordinate search, as
     * {@link #getCoordSearchReferenceId()}.
     */
    public String getDefaultProjectionId() {
        return getCoordSearchReferenceId();
    }

    /**
     * Sets the name of the primary (main) projection, as
     * {@link #setMainProjectionName(Main_Projection_Name_Config)}.
     */
    public void setPrimarySpatialReferenceName(Main_Projection_Name_Config name) {
        setMainProjectionName(name);
    }

    /**
     * The transformation between the two spatial references, as
     * {@link #findTransformation(ISpatialReference, ISpatialReference)}.
     */
    public Pair<GeoTransformation, TransformDirection> resolveTransformation(final ISpatialReference source, final ISpatialReference target) {
        return findTransformation(source, target);
    }

    /**
     * The geo transformations that are still to be resolved, as
     * {@link #getUnresolvedGeoTransformations()}.
     */
    public List<GeoTransformation> getLayerQueries() {
        return getUnresolvedGeoTransformations();
    }

    /**
     * The alternative (raster) extract projections, as {@link #getExtractRasterProjectionList()}.
     */
    public List<ProjectionTransformation> getAltProjections() {
        return getExtractRasterProjectionList();
    }

    public IGeographicCoordinateSystem getGeographicCoordinateSystem2(ISpatialReference definition) {
        try {
            // Resolves the single reference through the service. A null service mapping is turned
            // into an empty map.
            final Map<ISpatialReference, ISpatialReference> referenceMapping = querySpatialReferenceFull(this, definition);
            // An unresolved reference gives null. Service failures are caught below and also give
            // null.
            if (!referenceMapping.containsKey(definition)) {
                return null;
            } else {
                return referenceMapping.get(definition).getGeographicCoordinateSystem();
            }
        } catch (Exception e) {
            ThrowableUtil.logWarn(Logs.GEOSERVER, String.format("failed to resolve geographic coordinate system for spatial reference (sr: %s)", definition), e);
            return null;
        }
    }

    /**
     * Same as {@link #getLengthUnit3(ISpatialReference)}.
     */
    public ILengthUnit getLengthUnit(ISpatialReference definition) {
        return getLengthUnit3(definition);
    }

    public ILengthUnit getLengthUnit3(ISpatialReference definition) {
        try {
            // Same lookup as for the geographic system, but here a miss falls back to a default
            // unit instead of null.
            final Map<ISpatialReference, ISpatialReference> referenceMapping = querySpatialReferenceFull(this, definition);
            // Only a resolved reference supplies its own unit. A missing one falls through to the
            // default below.
            if (referenceMapping.containsKey(definition)) {
                return referenceMapping.get(definition).getLengthUnit();
            }
        } catch (Exception e) {
            ThrowableUtil.logWarn(Logs.GEOSERVER, String.format("failed to resolve length unit for spatial reference (sr: %s)", definition), e);
        }
        // Reached when the reference did not resolve or the lookup failed, so this method never
        // returns a service error.
        return defaultLengthUnit(definition);
    }

    public static ILengthUnit defaultLengthUnit(ISpatialReference definition) {
        // References that SpatialReferenceCompatibilityUtil treats as geographic Mercator get
        // decimal degrees. Every other reference, including any the check rejects, gets meters.
        if (SpatialReferenceCompatibilityUtil.isGeographicMercator(definition))
            return LengthUnits.DECIMAL_DEGREE;
        else
            return LengthUnits.METER;
    }

    private static Map<ISpatialReference, ISpatialReference> querySpatialReferenceFull(final ProjectionResolver<?> projectionResolver, final ISpatialReference definition) {
        // The static helper takes the resolver as an argument and goes through its
        // querySpatialReferences. Service exceptions therefore reach the caller wrapped.
        final Map<ISpatialReference, ISpatialReference> referenceMapping = projectionResolver.querySpatialReferences(Collections.singletonList(definition));
        // Turns a null mapping into an empty map, so callers can use containsKey without a null
        // check.
        if (referenceMapping == null) {
            if (Logs.GEOSERVER.isInfoEnabled()) {
                Logs.GEOSERVER.info(String.format("querying 'full' spatial references for spatial reference (sr: %s) returns nothing", definition));
            }
            return new HashMap<>();
        } else {
            return referenceMapping;
        }
    }

    private static Project currentProject() {
        // Gives a project only inside an active group project session, marking it started on each
        // call. Outside a session the result is null, and only some getters check for that.
        if (GroupProjectSession.isGroupProjectActive())
            return GroupProjectSession.requireGroupProject().markStarted();
        else
            return null;
    }
}
