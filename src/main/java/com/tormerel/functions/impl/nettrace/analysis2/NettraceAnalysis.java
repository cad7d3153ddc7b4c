/*
 * Holds one configured network trace analysis of a project and derives from its configuration what
 * the trace tools need: display name, identifier, type, limits, flag, barrier and result layers,
 * and the map service behind them. The constructor builds the layer groups and the results handler
 * from the config. The map service configuration and the queryable service are resolved lazily on
 * first request and kept in fields, and the service is loaded from that configuration. Validation
 * requires flag layers and point or polyline geometry on flag and barrier layers, and it resolves
 * the service configuration along the way. Marker symbols are served through a per-instance cache,
 * and subclasses override the async, read-only and snap layer defaults.
 */
package com.tormerel.functions.impl.nettrace.analysis2;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.ANALYSIS_USECASE_NETTRACE_Config;
import com.tormerel.core.config.project.Nettrace_Type_List;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.resource.mapview.MapViewAgents;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.MultiLogger;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerId;
import com.tormerel.functions.geoserver.agsrest.map.ConfigRestService;
import com.tormerel.functions.geoserver.agsrest.service.AgsFeatureService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.nettrace.trace.TraceStep;
import com.tormerel.functions.impl.nettrace.trace.layerconfig.BarrierLayers;
import com.tormerel.functions.impl.nettrace.trace.layerconfig.ResultLayers;
import com.tormerel.functions.impl.nettrace.trace.layerconfig.StartLayers;
import com.tormerel.functions.impl.nettrace.results.NettraceToolSelection;
import com.tormerel.functions.impl.nettrace.results.marker.MarkerSymbolHolder;
import com.tormerel.functions.impl.snap.SnapLayer;
import com.tormerel.functions.impl.toc.node.TocNodeSource;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class NettraceAnalysis<T extends ServiceMarker> {

    /**
     * Converts the configured timeout, which is in seconds, to milliseconds in getTimeoutMillis.
     */
    private static final int MILLIS_PER_SECOND = 1_000;

    private final Project project;
    /**
     * Queryable service loaded from the mapService configuration; it is null until getMapService
     * first runs, and it stays null after a failed load so the next call tries again.
     */
    private SpatialQueryService<?> mapServiceCache;
    /**
     * Map service configuration resolved from the first configured layer; it is null until
     * getMapServiceConfig first runs.
     */
    private MapService<?> mapService;

    // net trace analysis
    private final ANALYSIS_USECASE_NETTRACE_Config config;

    // layers
    private final StartLayers flagsLayers;
    private final BarrierLayers barrierLayers;
    private final ResultLayers resultLayers;
    private final NettraceToolSelection resultsHandler;
    /**
     * Per-instance symbol store used by getSymbol, keyed by trace role and layer identifier; it
     * receives this instance while the object is still being constructed.
     */
    private NettraceAnalysisCache cache = new NettraceAnalysisCache(this);

    /**
     * @param project current project
     * @param config  analysis configuration
     */
    protected NettraceAnalysis(Project project, ANALYSIS_USECASE_NETTRACE_Config config) {
        this.project = project;
        this.config = config;

        // The three layer groups and the results handler are built eagerly from the config, so
        // hasFlags, hasBarriers and hasResults answer from construction on.
        flagsLayers = new StartLayers(config);
        barrierLayers = new BarrierLayers(config);
        resultLayers = new ResultLayers(config);
        resultsHandler = new NettraceToolSelection(config);
    }

    // Getters

    ANALYSIS_USECASE_NETTRACE_Config getConfig() {
        return config;
    }

    protected Project getProject() {
        return project;
    }

    public String getName() {
        // Resolves the configured name through the resource lookup's default value rather than
        // returning the raw config field.
        return ResourceLookup.getDefaultValue(getConfig().getAnalysis_Usecase_Nettrace_Name());
    }

    /**
     * Identifier of type ProjectIdentifier_RowID
     */
    public String getIdentifier() {
        return buildIdentifier();
    }

    public Nettrace_Type_List getType() {
        return getConfig().getType();
    }

    public boolean hasFlags() {
        return !flagsLayers.isEmpty();
    }

    public StartLayers getFlagsLayers() {
        return flagsLayers;
    }

    public boolean hasBarriers() {
        return !barrierLayers.isEmpty();
    }

    public BarrierLayers getBarrierLayers() {
        return barrierLayers;
    }

    public boolean hasResults() {
        return !resultLayers.isEmpty();
    }

    public ResultLayers getResultLayers() {
        return resultLayers;
    }

    /**
     * @return max features returned
     */
    public int getMaxFeatures() {
        // Unboxes the configured limit, so a null value in the config throws a
        // NullPointerException here.
        return getConfig().getMaxfeaturesreturned().intValue();
    }

    /**
     * @return timeout in milliseconds
     */
    public int getTimeoutMillis() {
        // The config holds seconds, so 30 becomes 30 * 1000 = 30000 ms; the int product wraps for
        // values above 2147483 seconds.
        return MILLIS_PER_SECOND * getConfig().getTimeout().intValue();
    }

    /**
     * @return identifier formed from {@link #getProject()} and {@link #getConfig()} rowId
     */
    private String buildIdentifier() {
        // Joins the project identifier, an underscore and the config row id, so project PRJ with
        // row 12 gives PRJ_12.
        StringBuilder builder = new StringBuilder(project.getIdentifier());
        builder.append("_");
        builder.append(getConfig().getRowID());
        return builder.toString();
    }

    public Optional<String> getRepmodelIdOfMapview() {
        // Repmodel ids only apply while a group project session is active; outside one, or when
        // there is no current map view, the result is empty.
        if (!GroupProjectSession.isGroupProjectActive()) {
            return Optional.empty();
        }

        if (MapViewAgents.getCurrent() == null) {
            return Optional.empty();
        }

        // Looks up the tool's configured map view for this project, and an absent lookup becomes
        // null. The config reference is cast to REPMODEL_Config, so any other type there throws
        // ClassCastException.
        TocNodeSource tocNode = MapViewAgents.getCurrent().forProject((REPMODEL_Config) getConfig().getRef_Mapview_Tool())
                .orElseGet(() -> null);
        // The node's view kind must itself be a REPMODEL_Config before its repmodel id is read and
        // cast to String.
        if (tocNode != null && tocNode.getViewKind() instanceof REPMODEL_Config) {
            return Optional.of((String) ((REPMODEL_Config) tocNode.getViewKind()).getId_Repmodel());
        } else {
            return Optional.empty();
        }
    }

    public Optional<String> getResultRepmodelId() {
        if (!GroupProjectSession.isGroupProjectActive()) {
            return Optional.empty();
        }

        if (MapViewAgents.getCurrent() == null) {
            return Optional.empty();
        }

        // Same lookup as getRepmodelIdOfMapview, but for the configured result map view.
        TocNodeSource tocNode = MapViewAgents.getCurrent().forProject((REPMODEL_Config) getConfig().getRef_Mapview_Result())
                .orElseGet(() -> null);
        if (tocNode == null) {
            return Optional.empty();
        } else {
            // Unlike getRepmodelIdOfMapview, a found node's view kind is cast directly to
            // REPMODEL_Config without a type test.
            return Optional.of((String) ((REPMODEL_Config) tocNode.getViewKind()).getId_Repmodel());
        }
    }

    /**
     * @return mapService associated with the analysis
     */
    public SpatialQueryService<?> getMapService() {
        // Loads the service once and reuses it; the first call also resolves the configuration
        // through getMapServiceConfig, which throws when no layer is configured.
        if (mapServiceCache == null) {
            this.mapServiceCache = createMapService();
        }
        return mapServiceCache;
    }

    private SpatialQueryService<?> createMapService() {
        // The configuration is passed to the geo server facade as a ServiceDescriptor, and the
        // loaded object is cast to SpatialQueryService; either cast throws ClassCastException if
        // the types do not match.
        return (SpatialQueryService<?>) GeoServerFacade.INSTANCE
                .loadRaw((ServiceDescriptor) getMapServiceConfig());
    }

    /**
     * @return mapServiceConfig associated with the analysis
     */
    public MapService<?> getMapServiceConfig() {
        // Resolved once; if resolution throws, the field stays null and the next call resolves
        // again.
        if (mapService == null) {
            this.mapService = createMapServiceConfig();
        }
        return mapService;
    }

    private MapService<?> createMapServiceConfig() {
        MapService<?> config;

        // Picks the service of the first configured layer, preferring start layers, then barriers,
        // then results; with no starts and two barrier layers, for example, the first barrier
        // layer decides. Only that one layer is consulted, and the validation methods later look
        // up the other layers in this same service.
        if (!getConfig().getNETTRACE_LAYER_STARTS().isEmpty()) {
            config = MapServiceResolver
                    .getMapService(LayerMappingFactory.create(getConfig().getNETTRACE_LAYER_STARTS().get(0)));
        } else if (!getConfig().getNETTRACE_LAYER_BARRIERS().isEmpty()) {
            config = MapServiceResolver
                    .getMapService(LayerMappingFactory.create(getConfig().getNETTRACE_LAYER_BARRIERS().get(0)));
        } else if (!getConfig().getNETTRACE_LAYER_RESULTS().isEmpty()) {
            config = MapServiceResolver
                    .getMapService(LayerMappingFactory.create(getConfig().getNETTRACE_LAYER_RESULTS().get(0)));
        } else {
            throw ThrowableUtil.create(
                    "There is no configured layer (flags, barriers or results). Map service configuration cannot be resolved!");
        }

        // The runtime class must be ConfigRestService, AgsFeatureService or a subclass of either;
        // any other service type throws.
        if (ConfigRestService.class.isAssignableFrom(config.getClass())
                || AgsFeatureService.class.isAssignableFrom(config.getClass())) {
            return config;
        } else {
            throw ThrowableUtil.create(
                    "Only Esri ArcGIS server map- or feature service configurations are supported!");
        }
    }

    /**
     * @return true if results should act as filter for client layers
     */
    public boolean isUseResultAsFilter() {
        return getConfig().isUse_Result_As_Filter();
    }

    // Equals and hash code

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        builder.append(getConfig().getIdentifier());
        return builder.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // The classes must match exactly, so a subclass instance never equals a base class
        // instance with the same identifier.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        NettraceAnalysis<?> other = (NettraceAnalysis<?>) obj;
        // Equality rests only on the project and row id identifier, not on layers or service.
        return getIdentifier().equals(other.getIdentifier());
    }

    // Nettrace Results

    /**
     * @return handler for possible selection update
     */
    public NettraceToolSelection getResultsHandler() {
        return resultsHandler;
    }

    /**
     * @return default value is false. to make a nettrace analysis asynchronous override this method
     */
    public boolean isAsync() {
        return false;
    }

    /**
     * @return default value is false. to make a nettrace analysis read only analysis override this method
     */
    public boolean isReadOnly() {
        return false;
    }

    /**
     * @return default value is empty list. to have snappable flags layers override this method
     */
    public Collection<SnapLayer> getFlagLayers() {
        return Collections.<SnapLayer>emptyList();
    }

    /**
     * @return default value is empty list. to have snappable barrier layers override this method
     */
    public Collection<SnapLayer> getBarrierSymbols() {
        return Collections.<SnapLayer>emptyList();
    }

    // Symbols

    /**
     * @param layerRole      layer role
     * @param layerIdentifier layerId, used to find custom symbols next to the layer
     * @return symbol for the given {@code layerRole} and layerId
     */
    public MarkerSymbolHolder getSymbol(TraceStep layerRole, String layerIdentifier) {
        // Each instance owns its cache, so two equal analyses do not share symbols.
        return cache.getOrCreate(layerRole, layerIdentifier);
    }

    /**
     * @return true if the current analysis is valid, false otherwise
     */
    protected boolean validate() {
        // Flags are required. Without them a warning goes to the nettrace and config logs, and
        // validation stops before the geometry checks, which read the first flags layer id.
        if (!hasFlags()) {
            ThrowableUtil.logWarn(new MultiLogger(Logs.FUNCTIONS_NETTRACE, Logs.CONFIG),
                    buildInvalidPrefix().concat("there is no flags layer configured"), null);
            return false;
        }

        // Short-circuits, so barrier geometry is checked only when the flags layer passes. Both
        // checks resolve the map service configuration, which can throw instead of returning
        // false.
        return validateFlagsGeometry() && validateBarriersGeometry();
    }

    /**
     * @return prefix part of the invalid log message
     */
    private String buildInvalidPrefix() {
        // For identifier PRJ_12 this yields "Configured net trace analysis PRJ_12 is not valid,
        // because ", and the caller appends the reason.
        return String.format("Configured net trace analysis %s is not valid, because ", getIdentifier());
    }

    private boolean validateFlagsGeometry() {
        // Only the first flags layer is checked; further flags layers are not examined.
        LayerId layerId = getFlagsLayers().getIds().get(0);
        // Looks up the layer by id in the resolved map service configuration and casts it to
        // SpatialLayer.
        SpatialLayer<?> layer = (SpatialLayer<?>) LayerResources.findResourceLayerById(getMapServiceConfig(), layerId);

        if (isPointOrPolyline(layer)) {
            return true;
        } else {
            ThrowableUtil.logWarn(new MultiLogger(Logs.FUNCTIONS_NETTRACE, Logs.CONFIG), buildInvalidPrefix()
                    .concat("the flags layer (" + layerId + ") has other than point or polyline geometry"), null);
            return false;
        }
    }

    private static boolean isPointOrPolyline(SpatialLayer<?> layer) {
        // Point and polyline are the only accepted shape types; polygons and all other shapes
        // fail.
        return layer.getGeometryType() == ShapeType.POINT || layer.getGeometryType() == ShapeType.POLYLINE;
    }

    private boolean validateBarriersGeometry() {
        // Having no barriers configured counts as valid.
        if (!hasBarriers()) {
            return true;
        }

        // Stops at the first barrier layer with another geometry, and the warning does not name
        // that layer.
        for (LayerId layerId : getBarrierLayers().getIds()) {
            SpatialLayer<?> layer = (SpatialLayer<?>) LayerResources.findResourceLayerById(getMapServiceConfig(),
                    layerId);
            if (!isPointOrPolyline(layer)) {
                ThrowableUtil.logWarn(new MultiLogger(Logs.FUNCTIONS_NETTRACE, Logs.CONFIG),
                        buildInvalidPrefix().concat("the barriers layer has other than point or polyline geometry"),
                        null);
                return false;
            }
        }

        return true;
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.append("identifier", getIdentifier());
        builder.append("type", getType());
        builder.append("name", getName());
        // Including the map service makes toString load the service on first use, and that load
        // can throw if no layer is configured.
        builder.append("mapService", getMapService());
        return builder.toString();
    }

	/**
	 * Same as {@link #getIdentifier()}.
	 */
	public String getIdentifier4() {
		return getIdentifier();
	}

	/**
	 * The kind of trace; same as {@link #getType()}.
	 */
	public Nettrace_Type_List getAnalysisType() {
		return getType();
	}

	/**
	 * Same as {@link #getType()}.
	 */
	public Nettrace_Type_List getType2() {
		return getType();
	}

	/**
	 * The timeout of the trace in milliseconds; same as {@link #getTimeoutMillis()}.
	 */
	public int getTimeout() {
		return getTimeoutMillis();
	}

	/**
	 * The map service that runs the trace (its name and map name name the flags' layers); same as
	 * {@link #getMapService()}.
	 */
	public SpatialQueryService<?> getService() {
		return getMapService();
	}

    /**
     * The marker symbol of the given role on the given layer; same as
     * {@link #getSymbol(TraceStep, String)}.
     */
    public MarkerSymbolHolder getLayerOperation(TraceStep layerRole, String layerIdentifier) {
        // Delegates to getSymbol, so it also goes through the per-instance symbol cache.
        return getSymbol(layerRole, layerIdentifier);
    }
}
