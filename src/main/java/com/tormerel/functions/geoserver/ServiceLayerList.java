package com.tormerel.functions.geoserver;

import com.tormerel.comm.beans.wocomm_cs.Display_Type_List;
import com.tormerel.core.config.project.Service_Copyright_Config;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.tile.Lod;
import com.tormerel.functions.impl.scale.DiscreteScales;
import com.tormerel.geom.pointcoll.Center;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.Validate;

public interface ServiceLayerList extends LayerMarker {
    List<MapDocument<?>> getLayers();

    List<MapDocument<?>> getVisibleLayers();

    Map<MapDocument<?>, ValidityStatus.Validity> getLayerOptions();

    List<MapDocument<?>> filterLayers(List<MapDocument<?>> layers);

    List<MapService<?>> getServices();

    Display_Type_List getDisplayType();

    boolean isTransparent();

    boolean isSelectableLayers();

    boolean isQueryableLayers();

    boolean isExportable();

    boolean isLayerVisible(final MapDocument<?> lm);

    boolean isSearchable();

    Set<Service_Copyright_Config> getCopyrights();

    /**
     * Returns the index of the first layer that is not shown in the frame, or layers.size() when
     * all are shown. For example, with three layers where only the middle one fails the checks, it
     * returns 1.
     */
    default int findFirstHidden(List<MapDocument<?>> layers, MapFrame ide, DisplayOptions options) {
        Validate.notNull(layers);
        Validate.notNull(ide);
        Validate.notNull(options);
        Center center = ide.getCenter();
        double scale = center.getScale();
        int firstNotVisible = layers.size();
        for (int idx = 0; idx < layers.size(); idx++) {
            final MapDocument<?> meta = layers.get(idx);
            // The service of every layer is loaded, because the loop does not stop at the first
            // hidden layer.
            MapServiceLayer<?> service = GeoServerFacade.INSTANCE.loadRaw(meta.getMapService());
            // A layer counts as shown only when its descriptor does not report acquireToken and
            // its loaded service is spatial and supports the frame's spatial reference. All other
            // layers count as hidden.
            if ((!meta.getMapService().acquireToken()) &&
                    (service instanceof SpatialService)
                    && ((SpatialService<?>) service).supportsSpatialReference(ide.getSpatialReference())) {
                // A negative scale means the scale is unknown, and the layer is taken as shown.
                if (scale < 0) {
                    //unknown scale
                    continue;
                }
                SpatialService<?> spatialService = (SpatialService<?>) service;
                Lod scaleRange = spatialService.getSpatialCapabilities().getLodAt(center, false);
                // The layer is shown when the tiling has a level of detail at the center and the
                // options do not require a matching scale, or the center is null, or the center
                // scale lies within the tolerance of that level's scale.
                if (scaleRange != null && (!options.isRequireScaleMatch()
                        || center.isNull() || DiscreteScales.isWithinTolerance(center.getScale(), scaleRange.getScale()))) {
                    //no need to check, layer is still visible
                    continue;
                }
            }
            // The loop runs in ascending order, so the first index recorded here is already the
            // minimum.
            firstNotVisible = Math.min(firstNotVisible, idx);
        }
        return firstNotVisible;
    }

    static DisplayOptions createOptions(boolean selection, boolean assets) {
        // Dynamic map, tiles and markup are always included; selection and assets are added only
        // when their flags ask for them.
        Set<LayerKind> options = EnumSet.noneOf(LayerKind.class);
        options.add(LayerKind.MAP_DYNAMIC);
        options.add(LayerKind.MAP_TILES);
        options.add(LayerKind.MARKUP);
        if (selection) {
            options.add(LayerKind.MAP_SELECTION);
        }
        if (assets) {
            options.add(LayerKind.ASSETS);
        }
        return new DisplayOptions(true, false, -1, options);
    }
}
