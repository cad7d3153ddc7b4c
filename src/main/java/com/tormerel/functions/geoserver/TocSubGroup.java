package com.tormerel.functions.geoserver;

import com.tormerel.core.util.IObjectCopy;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

/**
 * TOC group configured by child layer settings, linked to a parent sub group.
 */
public interface TocSubGroup<T extends ServiceMarker> extends TocNode<T> {

    ChildLayer<T> getSettings();

    TocSubGroup<T> getParentSubgroup();

    /**
     * The parent node is the parent sub group, which may differ from the TOC parent group.
     */
    @Override
    default TocNode getParentNode() {
        return getParentSubgroup();
    }

    @Override
    default MapLayer getLayerItem() {
        return getSettings();
    }

    /**
     * As in TocNode, copy returns the parent sub group rather than a duplicate.
     */
    @Override
    default IObjectCopy copy() {
        return getParentSubgroup();
    }

    /**
     * The layer item of this node, as {@link #getLayerItem()}.
     */
    default MapLayer asMapLayer() {
        return getLayerItem();
    }

    /**
     * The child layer settings of this node, as {@link #getSettings()}.
     */
    default ChildLayer<T> asChildLayer() {
        return getSettings();
    }

}
