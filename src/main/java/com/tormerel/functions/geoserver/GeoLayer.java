package com.tormerel.functions.geoserver;

/**
 * A layer as the table of contents shows it: the map layer it stands for, its visibility and its
 * node state. Every {@link TocNode} is one.
 */
public interface GeoLayer<T> {

    MapLayer<?> getLayerItem();

    /**
     * The map layer the node stands for, as {@link #getLayerItem()}.
     */
    default MapLayer<?> getMapLayer() {
        return getLayerItem();
    }

    VisibilityControl getVisibility2();

    com.tormerel.functions.impl.toc.project.TocNode.NodeType getNodeState();
}
