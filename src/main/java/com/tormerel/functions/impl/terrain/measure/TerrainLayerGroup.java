/*
 * Builds one group of terrain layers from either of two configuration types and grades it as FULL,
 * BASIC or INVALID. Both non-private constructors pass the same six configuration values to a
 * private constructor, which builds the symbol set and then runs initLayers. initLayers resolves
 * each configured layer's map service and map layer, requires the elevation layer, accepts slope
 * and aspect only as a pair, and optionally adds a DSM elevation layer. Value ranges outside the
 * expected limits are logged as warnings but not rejected. Any exception sets the state to INVALID
 * and is rethrown, so construction fails. The getters return the resolved layers, with the DSM
 * layer wrapped in Optional, and the display name is looked up from the resource bundle.
 */
package com.tormerel.functions.impl.terrain.measure;

import com.tormerel.comm.beans.ssc.Enum_Terrain_Type;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.TERRAINELEVATION_POLYLINE_SYMBOL_Config;
import com.tormerel.core.config.project.TERRAINLAYERS_Config;
import com.tormerel.core.config.project.TERRAINLAYER_GROUP_Config;
import com.tormerel.core.config.project.Terrainlayer_;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.terrain.symbol.TerrainSymbolFactory;
import com.tormerel.functions.impl.terrain.symbol.TerrainSymbolSet;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class TerrainLayerGroup {

    /**
     * A resource key rather than display text.
     */
    public static final String DEFAULT_GROUP_NAME = "MEASURE3D.TERRAIN_LAYER_GROUP.DEFAULT_NAME";

    /**
     * FULL when both slope and aspect layers exist, BASIC with elevation only, and INVALID when
     * initLayers fails.
     */
    private TerrainMeasureLevel state;

    private TerrainLayer<?> elevationLayer;
    private TerrainLayer<?> slopeLayer;
    /**
     * After initLayers, slope and aspect are either both set or both null, because the pair check
     * clears both when either is missing.
     */
    private TerrainLayer<?> aspectLayer;

    /**
     * Optional and ignored when the state is chosen.
     */
    private TerrainLayer<?> dsmElevationLayer;

    private TerrainSymbolSet symbols;

    private RESOURCE_BUNDLE displayName;


    protected TerrainLayerGroup(TERRAINLAYER_GROUP_Config config) {
        // The third argument is the exposition (aspect) layer and the fourth is the slope layer,
        // matching the private constructor's slopeAspect, slope order. Swapping them would check
        // each layer against the other's value range.
        this(config.getELEVATIONLAYER(),
             config.getELEVATIONLAYER_DSM(),
             config.getEXPOSITIONLAYER(),
             config.getSLOPELAYER(),
             config.getTERRAINELEVATION_POLYLINE_SYMBOL(),
             config.getTerrainlayergroup_Alias());
    }

    public TerrainLayerGroup(TERRAINLAYERS_Config config) {
        this(config.getELEVATIONLAYER(),
             config.getELEVATIONLAYER_DSM(),
             config.getEXPOSITIONLAYER(),
             config.getSLOPELAYER(),
             config.getTERRAINELEVATION_POLYLINE_SYMBOL(),
             config.getTerrainlayergroup_Alias());
    }


    private TerrainLayerGroup(Terrainlayer_ elevation,
                              Terrainlayer_ elevationDSM,
                              Terrainlayer_ slopeAspect,
                              Terrainlayer_ slope,
                              TERRAINELEVATION_POLYLINE_SYMBOL_Config symbolConf,
                              RESOURCE_BUNDLE displayName)
    {
        this.displayName = displayName;

        // The symbol set is built before any map service is contacted, so a symbol configuration
        // failure surfaces first.
        this.symbols = TerrainSymbolFactory.fromConfig(symbolConf);
        initLayers(elevation, elevationDSM, slopeAspect, slope);
    }


    private void initLayers(Terrainlayer_ elevation,
                            Terrainlayer_ elevationDSM,
                            Terrainlayer_ slopeAspect,
                            Terrainlayer_ slope)
    {
        try {
            // Elevation is resolved first and is mandatory. An unavailable service throws from
            // resolveMapLayer, and a null result throws just below; either ends in the INVALID
            // state.
            MapService<?> elevationMapService = MapServiceResolver.getMapService(LayerMappingFactory.create(elevation));
            MapLayer<?> elevationLayer = resolveMapLayer(elevationMapService, elevation);
            if (elevationLayer == null) {
                throw ThrowableUtil.wrap("failed to resolve elevation layer's map layer info ", (Throwable) null);
            }

            // Groups the resolved layers by the service they come from. HashSet drops a layer
            // added twice for the same service.
            Map<MapService<?>, Set<MapLayer<?>>> terrainLayers = new HashMap<>();

            // collect the required services and their layers
            if (!terrainLayers.containsKey(elevationMapService)) {
                terrainLayers.put(elevationMapService, new HashSet<>());
            }
            terrainLayers.get(elevationMapService).add(elevationLayer);


            MapService<?> slopeMapService = null;
            MapService<?> aspectMapService = null;

            MapLayer<?> terrainSlopeLayer = null;
            MapLayer<?> terrainExpositionLayer = null;


            // Slope and aspect are resolved only when both are configured. If just one is
            // configured it is ignored with a warning, and the group can only reach BASIC.
            if (slope != null && slopeAspect != null) {
                // resolve slope ...
                slopeMapService = MapServiceResolver.getMapService(LayerMappingFactory.create(slope));
                terrainSlopeLayer = resolveMapLayer(slopeMapService, slope);

                // aspect ...
                aspectMapService = MapServiceResolver.getMapService(LayerMappingFactory.create(slopeAspect));
                terrainExpositionLayer = resolveMapLayer(aspectMapService, slopeAspect);

                // Both layers must be non-null before either is recorded, and the creation step
                // below repeats the same pair check.
                if (terrainSlopeLayer != null && terrainExpositionLayer != null) {
                    if (!terrainLayers.containsKey(slopeMapService)) {
                        terrainLayers.put(slopeMapService, new HashSet<>());
                    }
                    terrainLayers.get(slopeMapService).add(terrainSlopeLayer);

                    if (!terrainLayers.containsKey(aspectMapService)) {
                        terrainLayers.put(aspectMapService, new HashSet<>());
                    }
                    terrainLayers.get(aspectMapService).add(terrainExpositionLayer);
                }
            } else {
                if (slope != null) {
                    ThrowableUtil.logWarn(Logs.CONFIG, "ignoring configured slopelayer because no aspect layer is configured", null);

                } else if (slopeAspect != null) {
                    ThrowableUtil.logWarn(Logs.CONFIG, "ignoring configured aspectlayer because no slope layer is configured", null);
                }
            }


            // the DSM layer is optional
            MapService<?> dsmMapService = null;
            MapLayer<?> terrainDSMLayer = null;
            if (elevationDSM != null) {
                dsmMapService = MapServiceResolver.getMapService(LayerMappingFactory.create(elevationDSM));
                terrainDSMLayer = resolveMapLayer(dsmMapService, elevationDSM);

                // Same effect as the containsKey/put pattern used for the other services.
                terrainLayers.putIfAbsent(dsmMapService, new HashSet<>());
                terrainLayers.get(dsmMapService).add(terrainDSMLayer);
            }


            // The band index comes from the configuration and is validated against the raster's
            // level count only when the scales are read below.
            this.elevationLayer = createLayer(Enum_Terrain_Type.ELEVATION, elevationMapService, elevationLayer, elevation.getBand_Index());
            if (this.elevationLayer == null) {
                throw ThrowableUtil.wrap("failed to resolve elevation layer from initialized terrain layers", (Throwable) null);
            }

            // The scales are Double and are unboxed in the comparison below, so a null min or max
            // throws NullPointerException, and the catch turns that into INVALID.
            Double elevationMinScale = this.elevationLayer.getMinScale();
            Double elevationMaxScale = this.elevationLayer.getMaxScale();
            // Surface Layers (Slope / Aspect) are optional, check them in next step
            if (!this.elevationLayer.isActive() || elevationMinScale < -12000 || elevationMaxScale > 9000) {
                ThrowableUtil.logWarn(Logs.CONFIG, "unexpected value range on elevationLayer layer (" + this.elevationLayer.getLayer().getName() + ", min: "
                                      + elevationMinScale + ", max: " + elevationMaxScale
                                      + "), expected value range is -12000/9000, however elevation layer will not be disabled", null);
            }

            // check existance of slope and aspect layer
            if (terrainSlopeLayer != null && terrainExpositionLayer != null) {

                this.slopeLayer = createLayer(Enum_Terrain_Type.SLOPE, slopeMapService, terrainSlopeLayer, slope.getBand_Index());
                if (this.slopeLayer != null) {
                    Double slopeMinScale = this.slopeLayer.getMinScale();
                    Double slopeMaxScale = this.slopeLayer.getMaxScale();
                    // Allowed slope range is -90 to 90; for example, a max of 91 only logs a
                    // warning.
                    if (!this.slopeLayer.isActive() || slopeMinScale < -90 || slopeMaxScale > 90) {
                        ThrowableUtil.logWarn(Logs.CONFIG, "invalid value range on slope layer (" + this.slopeLayer.getLayer().getName() + ", min: "
                                              + slopeMinScale + ", max: " + slopeMaxScale
                                              + "), please ensure a value range not exceeding -90/90", null);
                    }
                }

                this.aspectLayer = createLayer(Enum_Terrain_Type.ASPECT, aspectMapService, terrainExpositionLayer, slopeAspect.getBand_Index());
                if (this.aspectLayer != null) {
                    Double expositionMinScale = this.aspectLayer.getMinScale();
                    Double expositionMaxScale = this.aspectLayer.getMaxScale();
                    // Allowed aspect range is -1 to 360; values outside it only log a warning.
                    if (!this.aspectLayer.isActive() || expositionMinScale < -1 || expositionMaxScale > 360) {
                        ThrowableUtil.logWarn(Logs.CONFIG, "invalid value range on aspect layer (" + this.aspectLayer.getLayer().getName() + ", min: "
                                              + expositionMinScale + ", max: " + expositionMaxScale
                                              + "), please ensure a value range not exceeding -1/360", null);
                    }
                }

                // still probably the one or the other failed? Let's go back to a base mode of enabling just elevation measuring
                if (this.slopeLayer == null || this.aspectLayer == null) {
                    // Keeps the pair rule: if either layer is missing, both are cleared and the
                    // state falls to BASIC.
                    ThrowableUtil.logWarn(Logs.CONFIG, "failed to resolve slope layer (" + this.slopeLayer + ") or aspect layer ("
                                                       + this.aspectLayer + ") from initialized terrain layers, terrain measuring will be limited to elevation", null);
                    this.slopeLayer = null;
                    this.aspectLayer = null;
                }
            }

            // the measure level does not reflect the DSM elevation availability
            if (this.slopeLayer != null && this.aspectLayer != null) {
                this.state = TerrainMeasureLevel.FULL;
            } else {
                this.state = TerrainMeasureLevel.BASIC;
            }

            // finally create the optional DSM layer
            if (terrainDSMLayer != null) {
                // The DSM layer is created after the state is set, so its range warning leaves the
                // state alone. An exception here still reaches the catch and sets INVALID.
                dsmElevationLayer = createLayer(Enum_Terrain_Type.ELEVATION, dsmMapService, terrainDSMLayer, elevationDSM.getBand_Index());

                if (dsmElevationLayer != null) {
                    Double elevationDSMMinScale = dsmElevationLayer.getMinScale();
                    Double elevationDSMMaxScale = dsmElevationLayer.getMaxScale();

                    if (!dsmElevationLayer.isActive() || elevationDSMMinScale < -12000 || elevationDSMMaxScale > 9000) {
                        ThrowableUtil.logWarn(Logs.CONFIG, "unexpected value range on dsmElevationLayer layer (" + this.dsmElevationLayer.getLayer().getName() + ", min: "
                                              + elevationDSMMinScale + ", max: " + elevationDSMMaxScale
                                              + "), expected value range is -12000/9000, however elevation layer will not be disabled", null);
                    }
                }
            }
        } catch (Exception ex) {
            // The state is set before the same exception is rethrown unchanged to the
            // constructor's caller.
            this.state = TerrainMeasureLevel.INVALID;
            throw ex;
        }
    }


    private static <T extends ServiceMarker> TerrainLayer<T> createLayer(Enum_Terrain_Type type, MapService<T> mapService, MapLayer<?> mapLayer, int band_index) {
        // The map layer is cast unchecked to the service's type parameter; this is not verified at
        // runtime.
        return new TerrainLayer<>(type, mapService, (MapLayer<T>) mapLayer, band_index);
    }

    public static MapLayer<?> resolveMapLayer(MapService<?> mapService, Terrainlayer_ layerConfig) {
        // Same availability-gated lookup as the static helper in TerrainDescription.
        MapServiceLayer layerView = (MapServiceLayer) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) mapService);

        if (layerView.getConnectionStatus().isAvailable()) {
            return LayerResources.getFeatureService(LayerMappingFactory.create(layerConfig));
        }
        throw ThrowableUtil.wrap("can not get terrainlayer because the map service (" + mapService + ") is not available", (Throwable) null);
    }


    public TerrainMeasureLevel getState() {
        return state;
    }

    public TerrainLayer<?> getElevationLayer() {
        return elevationLayer;
    }

    /**
     * The layer whose extent bounds the group: the elevation layer, which every group has; a
     * point outside it gets no terrain values from the group.
     */
    public TerrainLayer<?> getBounds() {
        return getElevationLayer();
    }

    public TerrainLayer<?> getSlopeLayer() {
        return slopeLayer;
    }

    public TerrainLayer<?> getAspectLayer() {
        return aspectLayer;
    }

    public Optional<TerrainLayer<?>> getDsmElevationLayer() {
        // Empty when no DSM layer was configured or when it was not created.
        return Optional.ofNullable(dsmElevationLayer);
    }


    public String getDisplayName() {
        // Resolved from the bundle on each call; the alias getters below return the same text.
        return ResourceLookup.getDefaultValue(displayName);
    }

    public TerrainSymbolSet getSymbols() {
        return symbols;
    }

    /**
     * Same as {@link #getDisplayName()}.
     */
    public String getAlias() {
        return getDisplayName();
    }

    /**
     * Same as {@link #getDisplayName()}.
     */
    public String getName10() {
        return getDisplayName();
    }
}
