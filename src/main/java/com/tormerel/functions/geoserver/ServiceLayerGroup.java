package com.tormerel.functions.geoserver;

import java.util.List;
import java.util.Map;
import java.util.Optional;

public interface ServiceLayerGroup extends LayerMarker {

    List<MapDocument<?>> getLayerList();

    /**
     * The map documents of the group, as {@link #getLayerList()}.
     */
    default List<MapDocument<?>> getMapDocuments() {
        return getLayerList();
    }

    List<MapDocument<?>> getVisibleLayerList();

    Map<MapDocument<?>, ValidityStatus.Validity> getLayerSettings();

    Optional<MapDocument<?>> getSelectedLayer();

    /**
     * The map documents of the group that TOC nodes inherited from a parent TOC may show: the
     * documents of the group, as {@link #getLayerList()}.
     */
    default List<MapDocument<?>> getInheritedMapDocuments() {
        return getLayerList();
    }
}
