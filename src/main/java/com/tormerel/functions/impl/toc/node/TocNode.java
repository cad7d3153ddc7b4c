package com.tormerel.functions.impl.toc.node;

import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.Status_On_Off_List;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.Transparency;
import com.tormerel.functions.impl.toc.LoggableTocEntry;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.UserTocNode2;
import com.tormerel.measure.ScaleRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public interface TocNode extends LoggableTocEntry{

    String hasMetadata();

    Status_On_Off_List getFileName();

    Status_On_Off_List getName();

    Status_On_Off_List getCategoryId();

    Status_On_Off_List getCategoryAlias();

    ViewKind getViewKind();

    /**
     * @return child element nodes
     */
    List<TocNode> getChildren();

    void setText(String text);

    String getText();

    boolean isDefaultVisible();

    void applyUserTree(UserToc2 tree);

    void applyBasemapTree(UserTocNode2 basemapTree);

    MapService<?> getMapService();

    LayerConfig getPortalItem();

    /**
     * Defaults for nodes without a service: no transparent layers, no service ID, fully
     * transparent, no scale range and no resource bundle.
     */
    default List<TocNode> hasTransparentLayer() {
        return Collections.emptyList();
    }

    default String getServiceId() {
        return null;
    }

    default Transparency getTransparency() {
        return Transparency.TRANSPARENT;
    }

    default ScaleRange<Double> getScaleRange() {
        return null;
    }

    default Optional<RESOURCE_BUNDLE> findResourceBundle() {
        return Optional.empty();
    }

    /**
     * @return child element nodes
     */
    List<TocNode> getModelInfo();

    /**
     * @return the map service of the node, null for a portal item node
     */
    MapService<?> getMetadataBaseurl();

    /**
     * Sets the display name of the node.
     */
    void findLayer(String name);

    /**
     * @return the display name of the node, empty when none is set
     */
    String getMetadataShortinfo();

    /**
     * The node identifier; same as {@link #hasMetadata()}.
     */
    default String getNodeId() {
        return hasMetadata();
    }

    /**
     * Same as {@link #getNodeId()}.
     */
    default String getId() {
        return getNodeId();
    }

    /**
     * Same as {@link #getNodeId()}.
     */
    default String getNodeName() {
        return getNodeId();
    }

    /**
     * Same as {@link #getChildren()}.
     */
    default List<TocNode> getChildNodes() {
        return getChildren();
    }

    /**
     * This node and all nodes below it, parents before their children.
     */
    default List<TocNode> getAllNodes() {
        final List<TocNode> nodes = new ArrayList<>();
        nodes.add(this);
        for (final TocNode child : getChildren()) {
            nodes.addAll(child.getAllNodes());
        }
        return nodes;
    }

    /**
     * Same as {@link #findResourceBundle()}.
     */
    default Optional<RESOURCE_BUNDLE> getResourceBundle() {
        return findResourceBundle();
    }

    /**
     * The text shown for the node; same as {@link #getTitle()}.
     */
    default String getDisplayText() {
        return getTitle();
    }

    /**
     * The nodes listed below this node; same as {@link #hasTransparentLayer()}.
     */
    default List<TocNode> getLayers() {
        return hasTransparentLayer();
    }

    /**
     * The name shown for the node; same as {@link #getDisplayText()}.
     */
    default String getDisplayName() {
        return getDisplayText();
    }

    /**
     * Same as {@link #getTitle()}.
     */
    @Override
    default String getName2() {
        return getTitle();
    }
}
