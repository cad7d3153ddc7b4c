/*
 * A node in the table of contents. It is linked to a parent group, which can be set, and to a
 * parent node, which is read only, and it exposes its visibility, layer source and layer item. The
 * default getters delegate to the numbered accessors.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.core.util.Identifiable;
import com.tormerel.core.util.IObjectCopy;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.toc.project.ProjectNode;

public interface TocNode<T extends ServiceMarker> extends Identifiable, IObjectCopy, GeoLayer<T> {

    @Override
    String getIdentifier();

    VisibilityControl getVisibility2();

    LayerRenderer<T> getLayerSource();

    TocGroup<T> getParentGroup();

    void setParentGroup(TocGroup<T> parent);

    MapLayer<T> getLayerItem();

    TocNode<T> getParentNode();

    com.tormerel.functions.impl.toc.project.TocNode.NodeType getNodeState();

    @Override
    default IObjectCopy copy() {
        // The parent node is returned as the copy. TocSubGroup overrides both this method and
        // getParentNode to use its parent subgroup.
        return getParentNode();
    }

    /**
     * The visibility of the node, as {@link #getVisibility2()}.
     */
    default VisibilityControl getVisibilityState() {
        return getVisibility2();
    }

    /**
     * The type of the TOC node, as {@link #getNodeState()}.
     */
    default com.tormerel.functions.impl.toc.project.TocNode.NodeType getNodeType() {
        return getNodeState();
    }
}
