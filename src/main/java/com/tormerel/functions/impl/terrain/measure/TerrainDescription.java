/*
 * Holds the terrain layer groups available for 3D measuring and decides whether measuring can be
 * enabled. The constructor copies the given groups and records a logged error when the list is
 * empty. isValid requires every group's state to report valid and no stored error, and isAvailable
 * also requires at least one group. The static resolveMapLayer loads the raw service view and
 * returns the configured layer's feature service only when the service's connection is available;
 * otherwise it throws.
 */
package com.tormerel.functions.impl.terrain.measure;

import com.tormerel.core.config.project.Terrainlayer_;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class TerrainDescription {

    /**
     * Filled once by the constructor's addAll, so later changes to the caller's list do not reach
     * this list.
     */
    private final List<TerrainLayerGroup> layers = new ArrayList<>();

    /**
     * Stays null until setError is called; any non-null value makes isValid, and so isAvailable,
     * return false.
     */
    private UncheckedException error;


    public TerrainDescription(List<TerrainLayerGroup> validLayers) {
        layers.addAll(validLayers);

        // With an empty list this stores and logs an error, which is what turns isValid false for
        // an empty description.
        validateLayers();
    }

    private void validateLayers() {
        if (layers.isEmpty()) {
            setError(ThrowableUtil.wrap("No valid terrain layers, 3D Mesuring will be disabled", (Throwable) null));
        }
    }

    public static MapLayer<?> resolveMapLayer(MapService<?> mapService, Terrainlayer_ layerConfig) {
        // Both casts assume the service is a ServiceDescriptor and the loaded view is a
        // MapServiceLayer; anything else throws ClassCastException.
        MapServiceLayer layerView = (MapServiceLayer) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) mapService);

        if (layerView.getConnectionStatus().isAvailable()) {
            // The service is used only to check availability; the returned layer is looked up from
            // the layer configuration alone.
            return LayerResources.getFeatureService(LayerMappingFactory.create(layerConfig));
        }
        throw ThrowableUtil.wrap("can not get terrainlayer because the map service (" + mapService + ") is not available", (Throwable) null);
    }


    public TerrainLayerGroup getLayer(int groupIndex) {
        return layers.get(groupIndex);
    }

    public int getLayerCount() {
        return layers.size();
    }

    public boolean isValid() {
        // Groups are checked before the stored error, and the first invalid group ends the loop.
        for (TerrainLayerGroup group : layers) {
            if (!group.getState().isValid()) {
                return false;
            }
        }
        if (error != null) {
            return false;
        }
        return true;
    }

    public UncheckedException getError() {
        return error;
    }

    public Stream<TerrainLayerGroup> streamLayers() {
        return layers.stream();
    }

    public void setError(UncheckedException error) {
        // The field is assigned before log() is called, so a null argument clears the error and
        // then throws NullPointerException.
        this.error = error;
        error.log();
    }

    /**
     * True if terrain layer groups are configured and all of them are valid.
     */
    public boolean isAvailable() {
        return getLayerCount() > 0 && isValid();
    }

    /**
     * Same as {@link #isAvailable()}.
     */
    public boolean isEnabled() {
        return isAvailable();
    }
}
