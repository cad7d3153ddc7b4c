package com.tormerel.functions.geoserver;

import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.PolygonSelectionQuery;
import com.tormerel.functions.impl.markup.style.SymbolProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Source for a layer renderer, exposing its layer config, symbol provider and display options
 * alongside the layers it lists.
 */
public interface ServiceLayerSource<T extends ServiceMarker> extends LayerRenderer<T> {

    ShapeType getLayerConfig();

    SymbolProvider<?> getRenderer3();

    QueryableSource getDisplayOptions();

    /**
     * Lists the layers a polygon selection query applies to; the element type is any LayerInfo
     * subtype.
     */
    List<? extends LayerInfo> listLayers(PolygonSelectionQuery query);

    /**
     * The layers the source lists in its legend, as {@link #getChildren()}.
     */
    default List<? extends LayerInfo> getLegendLayers() {
        return getChildren();
    }

    /**
     * A copy of the layers the source lists, as {@link #getChildren()}.
     */
    default List<LayerInfo> getLayerInfos() {
        return new ArrayList<>(getChildren());
    }

    /**
     * The drawing settings (renderer, transparency, labels) of the layer, as {@link #getDrawingInfo()}.
     */
    default com.tormerel.comm.beans.esri.Type_Drawing_Info toDrawingInfo() {
        return getDrawingInfo();
    }

    /**
     * The symbols the layer is rendered with, as {@link #getRenderer3()}.
     */
    default SymbolProvider<?> getSymbolProvider() {
        return getRenderer3();
    }
}
