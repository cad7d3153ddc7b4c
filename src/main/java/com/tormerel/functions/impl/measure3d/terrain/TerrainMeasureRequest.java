/*
 * Builds a TerrainProfile from a polyline and a terrain description of ordered layer groups, each
 * with a DTM layer and an optional DSM layer. find checks the inputs, then buildProfile densifies
 * the line and bundles each group's layers by map service. It then asks each service for
 * elevations along the densified line and attaches the results to the profile group by group.
 * Later groups are queried only while the profile still has points without a DTM value, so they
 * fill gaps left by earlier ones. Progress messages go to an optional TimedAction listener.
 */
package com.tormerel.functions.impl.measure3d.terrain;

import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.terrain.measure.TerrainDescription;
import com.tormerel.functions.impl.terrain.measure.TerrainLayer;
import com.tormerel.functions.impl.terrain.measure.TerrainLayerGroup;
import com.tormerel.functions.impl.results.ResultSource;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolyline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class TerrainMeasureRequest implements ResultSource<TerrainProfile> {
    /**
     * Used unless withDensifyInterval sets another value; passed to
     * densifiedCopyWithoutZeroLengthSegments together with the start offset.
     */
    private static final int DEFAULT_DENSIFY_INTERVAL = 4000;
    private IPointCollPolyline polyline;
    private Measurement_Type_List measurementType;
    private TerrainDescription layers;
    private int densifyInterval = DEFAULT_DENSIFY_INTERVAL;
    private TimedAction listener;

    /**
     * The with methods only store the value and return this for chaining; find checks the inputs.
     */
    public TerrainMeasureRequest withPolyline(IPointCollPolyline polyline) {
        this.polyline = polyline;
        return this;
    }

    public TerrainMeasureRequest withMeasurementType(Measurement_Type_List measurementType) {
        this.measurementType = measurementType;
        return this;
    }

    public TerrainMeasureRequest withLayers(TerrainDescription layers) {
        this.layers = layers;
        return this;
    }

    public TerrainMeasureRequest withDensifyInterval(int densifyInterval) {
        this.densifyInterval = densifyInterval;
        return this;
    }

    public TerrainMeasureRequest withListener(TimedAction listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Optional<TerrainProfile> find() {
        // An incomplete request, or a build that returns null, yields an empty Optional.
        if (isInvalid()) {
            return Optional.empty();
        }
        return Optional.ofNullable(buildProfile());
    }

    private boolean isInvalid() {
        // measurementType and the densify interval are not checked here.
        if (this.layers == null || this.layers.getLayerCount() == 0 || this.polyline == null) {
            return true;
        }
        return false;
    }

    private TerrainProfile buildProfile() {

        // The offset comes from the pixel size of the first group's elevation layer; a null copy
        // ends the build.
        IPointCollPolyline polyline = this.polyline.densifiedCopyWithoutZeroLengthSegments(getStartOffset(), this.densifyInterval);
        if (polyline == null) {
            return null;
        }
        reportProgress("assemble list of layers to request...");
        // One entry per group, in the same order as the description, so the loop index below
        // addresses both.
        List<Map<MapService<?>, List<TerrainLayer<?>>>> imageServiceLayers = groupLayers(this.layers);

        TerrainProfile data = new TerrainProfile(polyline, this.measurementType);

        reportProgress("requesting layers...");
        // The first pass always runs, because a profile with no groups reports pending work. Each
        // later pass runs only if the previous group left points without a DTM value.
        for (int index = 0; index < this.layers.getLayerCount() && data.hasPendingGroups(); index++) {
            TerrainLayerGroup group = this.layers.getLayer(index);
            reportProgress("requesting layers for group " + index);

            // One request per distinct map service of this group; results are keyed by layer
            // object, so the lookups below use the same layer instances the group returns.
            Map<TerrainLayer<?>, IPointColl> resultLayers = queryLayers(imageServiceLayers.get(index), polyline);
            reportProgress("received layers for group " + index);

            IPointCollPolyline dtm = (IPointCollPolyline) resultLayers.get(group.getElevationLayer());
            // A group without DTM data discards the whole profile, including groups already
            // attached, and find then returns empty.
            if (dtm == null) {
                ThrowableUtil.logWarn(Logs.CLIENT, "Measure3D: failed to get interpolated data for DTM of group with index " + index, null);
                return null;
            }
            data.attachDtm(index, dtm, group);

            Optional<TerrainLayer<?>> dsmLayer = group.getDsmElevationLayer();
            if (dsmLayer.isPresent()) {
                IPointCollPolyline dsm = (IPointCollPolyline) resultLayers.get(dsmLayer.get());
                // A missing DSM result is skipped, which leaves hasDsm false for the group.
                if (dsm != null) {
                    data.attachDsm(index, dsm);
                }
            }
        }

        return data;
    }

    /**
     * Smaller pixel dimension of the first group's DTM layer, e.g. 2 by 5 gives 2. Expects layers
     * to be set with at least one group, as find ensures before building.
     */
    public double getStartOffset() {
        TerrainLayer<?> layer = this.layers.getLayer(0).getElevationLayer();
        return Math.min(layer.getPixelWidth(), layer.getPixelHeight());
    }

    @SuppressWarnings("unchecked")
    private static List<Map<MapService<?>, List<TerrainLayer<?>>>> groupLayers(TerrainDescription description) {
        List<Map<MapService<?>, List<TerrainLayer<?>>>> layerGroups = new ArrayList<>();
        for (int index = 0; index < description.getLayerCount(); index++) {
            TerrainLayerGroup group = description.getLayer(index);

            Map<MapService<?>, List<TerrainLayer<?>>> layers = new HashMap<>();

            addLayer(layers, group.getElevationLayer());
            group.getDsmElevationLayer().ifPresent(l -> addLayer(layers, l));

            layerGroups.add(layers);
        }
        return layerGroups;
    }

    /**
     * Merges the per-service results into one map from layer to the returned points.
     */
    private static Map<TerrainLayer<?>, IPointColl> queryLayers(Map<MapService<?>, List<TerrainLayer<?>>> imageServiceMap, IPointColl polyline) {
        Map<TerrainLayer<?>, IPointColl> result = new HashMap<>();
        for (Map.Entry<MapService<?>, List<TerrainLayer<?>>> entry : imageServiceMap.entrySet()) {
            result.putAll(queryMapService(entry.getKey(), entry.getValue(), polyline));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static <T extends ServiceMarker> Map<TerrainLayer<?>, IPointColl> queryMapService(MapService<?> mapService, List<TerrainLayer<?>> layers, IPointColl polyline) {
        // Loads the service and fixes its marker type T so the typed query can be made; the casts
        // are unchecked.
        SpatialQueryService<T> capabileImageService = requireFeatureService((MapService<T>) mapService);
        List<TerrainLayer<T>> layersTyped = toTypedList(layers);
        return (Map<TerrainLayer<?>, IPointColl>) (Object) capabileImageService.getCapabilities().queryElevations(layersTyped, polyline);
    }

    private static void addLayer(Map<MapService<?>, List<TerrainLayer<?>>> mapServiceMap, TerrainLayer<?> layer) {
        // Creates the service's list on first use, then appends, so within a list the DTM layer
        // comes before the DSM layer.
        mapServiceMap.putIfAbsent(layer.getMapService(), new ArrayList<>());
        mapServiceMap.get(layer.getMapService()).add(layer);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ServiceMarker> SpatialQueryService<T> requireFeatureService(MapService<T> mapService) {
        // Loads the service through GeoServerFacade; anything that is not a SpatialQueryService
        // throws, and the exception leaves find.
        MapServiceLayer service = (MapServiceLayer) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) mapService);
        if (service instanceof SpatialQueryService) {
            return (SpatialQueryService<T>) service;
        }
        throw ThrowableUtil.wrap("trying to issue a getMeasureTerrainXXX request against a non feature enabled map service (" + service + ")", (Throwable) null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T extends ServiceMarker> List<TerrainLayer<T>> toTypedList(List<TerrainLayer<?>> layers) {
        List<TerrainLayer<T>> layersTyped = new ArrayList<>();
        for (TerrainLayer<?> layer : layers) {
            layersTyped.add((TerrainLayer<T>) layer);
        }
        return layersTyped;
    }

    private void reportProgress(String message) {
        // Messages are sent only when a listener is set and enabled.
        if (this.listener != null && this.listener.isEnabled()) {
            this.listener.addMessage(new String[] {message});
        }
    }
}
