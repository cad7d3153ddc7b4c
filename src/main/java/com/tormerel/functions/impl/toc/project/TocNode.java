package com.tormerel.functions.impl.toc.project;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.GROUPEDLAYER_Config;
import com.tormerel.core.config.project.LAYERGROUP_Config;
import com.tormerel.core.config.project.Toc_Baselayer;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.functions.geoserver.agsrest.LayerDescriptor;
import com.tormerel.functions.geoserver.LayerInfo;
import com.tormerel.functions.geoserver.LayerRenderer;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.TocGroup;
import com.tormerel.functions.geoserver.agsrest.map.MapLayerLegend;
import com.tormerel.functions.impl.toc.text.TocTextFormatter;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Base TOC node; equality and hash code depend only on the identifier, so nodes with the same
 * identifier are treated as duplicates in sets and lookups.
 */
public abstract class TocNode<C extends TocNode<?>>
        implements
        ProjectNode<C> {

    public static enum NodeType {
        // mapservice types
        PORTAL_ITEM("portal_item", false),
        SERVICE_UNKNOWN("service_unknown", false),
        SERVICE_CONFIG("service_config", false),
        SERVICE_CONFIG_KML("service_config_kml", false),
        SERVICE_GROUP("service_group", false),
        SERVICE_GROUP_KML("service_group_kml", false),
        SERVICE_USER_WMS("service_user_wms", true),
        SERVICE_USER_AGSGPREST("service_user_agsgprest", true),
        SERVICE_USER_AGSIMAGEREST("service_user_agsimagerest", true),
        SERVICE_USER_AGSREST("service_user_agsrest", true),
        // layer/group types
        GROUP("group", false),
        BASEMAP("bm", false),
        BASEMAP_PORTAL_ITEM("bm_portal_item", false),
        BASEMAP_SERVICE("bm_service", false),
        BASEMAP_SERVICE_GROUP("bm_service_group", false),
        BASEMAP_LAYER("bm_layer", false),
        BASEMAP_LEGEND("symbology", false),
        BASEMAP_LOADER("bm_loader", false),
        LAYER_CONFIG("layer_config", false),
        LAYER_WMS_IDENTIFY("layer_wms_identify", false),
        LAYER_USER("layer_user", false),
        LAYER_USER_KML("layer_user_kml", false),
        /**
         * LOADER, LEGEND and BASEMAP_LEGEND share the value "symbology", so the value string alone
         * does not identify the type.
         */
        LOADER("symbology", false),
        LEGEND("symbology", false),
        // fallback
        UNKNOWN("unknown_type", false);

        private final String value;
        private final boolean portalBased;

        NodeType(final String value, final boolean portalBased) {
            this.value = value;
            this.portalBased = portalBased;
        }

        /**
         * Returns the types flagged portalBased: currently the four SERVICE_USER_* types.
         */
        public static Collection<NodeType> getUserServiceTypes() {
            final Collection<NodeType> result = new HashSet<>(3);
            for (final NodeType nodeType : NodeType.values()) {
                if (nodeType.isPortalBased()) {
                    result.add(nodeType);
                }
            }
            return result;
        }

        public String getValue() {
            return value;
        }

        public boolean isPortalBased() {
            return portalBased;
        }

        /**
         * Whether the type is one of a map service node (configured, user or basemap service);
         * service groups are not services.
         */
        public boolean isService() {
            switch (this) {
                case SERVICE_UNKNOWN:
                case SERVICE_CONFIG:
                case SERVICE_CONFIG_KML:
                case SERVICE_USER_WMS:
                case SERVICE_USER_AGSGPREST:
                case SERVICE_USER_AGSIMAGEREST:
                case SERVICE_USER_AGSREST:
                case BASEMAP_SERVICE:
                    return true;
                default:
                    return false;
            }
        }
    }

    private final String identifier;
    private static final long serialVersionUID = -4881061037008858376L;
    private static final ProjectNodeBuilder factory = InjectorHolder.getInjector()
            .getInstance(ProjectNodeBuilder.class);

    TocNode(final String identifier) {
        this.identifier = identifier;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    /**
     * Nodes without children have an empty iterator
     */
    @Override
    public Iterator<C> iterator() {
        // next() returns null rather than throwing, but hasNext() is always false, so well-behaved
        // loops never call it.
        return new Iterator<C>() {
            @Override
            public boolean hasNext() {
                return false;
            }

            public C current() {
                return null;
            }

            @Override
            public void remove() {
            }

            @Override
            public C next() {
                return current();
            }
        };
    }

    abstract void addChild(C node);

    abstract void markLoaded();

    public abstract boolean isSelectable();

    public abstract boolean isExpandable();

    abstract void forceVisible();

    public abstract boolean isLayerNode();

    public abstract Object getShortInfoValue();

    public abstract Object getBaseUrlValue();

    /**
     * The short info of the node, see {@link #getShortInfoValue()}; subclasses narrow the type.
     */
    public Object getShortInfo() {
        return getShortInfoValue();
    }

    /**
     * The base url of the node, see {@link #getBaseUrlValue()}; subclasses narrow the type.
     */
    public Object getBaseUrl() {
        return getBaseUrlValue();
    }

    /**
     * Same as {@link #isLegendAllowed()}.
     */
    public boolean isAllowLegend() {
        return isLegendAllowed();
    }

    /**
     * A node without a loading state of its own is loaded when all its children are.
     */
    public boolean isLoaded() {
        for (final C child : this) {
            if (!child.isLoaded()) {
                return false;
            }
        }
        return true;
    }

    /**
     * A node hidden from the TOC is one that is not TOC visible.
     */
    public boolean isHidden() {
        return !isTocVisible();
    }

    /**
     * Project TOC nodes switch their children one by one; none offers a multiple selection.
     */
    @Override
    public boolean isMultiSelect() {
        return false;
    }

    /**
     * The key of the node, its identifier.
     */
    public String getKey() {
        return identifier;
    }

    /**
     * The path of the node, its identifier followed by the separator that child entries append
     * to.
     */
    public String getPath() {
        return identifier + "/";
    }

    /**
     * Create new TOC node
     *
     * @param state TOC state manager
     * @param mapServiceDescriptor mapservice layer
     * @param layerDesc group/layer config
     * @param layerBaselayerMap map of applied reference templates
     * @param hideMapVisible switch the node off in the map
     * @param settings get the access to the application configuration
     * @return TOC tree node for Project TOC (Application metamodel definition for a project TOC)
     */
    LayerTocNode<?> createNode(final NodeCacheAccess state, final MapServiceLayer<?> mapServiceDescriptor,
                              final com.tormerel.functions.geoserver.TocNode<?> layerDesc,
                              final Map<com.tormerel.functions.geoserver.TocNode<?>, Toc_Baselayer> layerBaselayerMap,
                              final boolean hideMapVisible,
                              final ProjectTocSettings settings) {
        final LayerTocNode<?> layerNode;
        // Groups recurse into their children; everything else becomes a single layer node using
        // its own template from the map.
        if (layerDesc instanceof TocGroup) {
            layerNode = createGroupNode(state, mapServiceDescriptor, (TocGroup<?>) layerDesc, layerBaselayerMap,
                    hideMapVisible, settings);
        } else {
            layerNode = createLayerNode(state,
                    layerDesc, layerBaselayerMap.get(layerDesc), hideMapVisible, settings);
        }
        return layerNode;
    }

    /**
     * @param state TOC state manager
     * @param mapServiceDescriptor mapservice layer
     * @param layerDescGroup group config
     * @param layerBaselayerMap map of applied reference templates
     * @param hideMapVisible switch the node off in the map
     * @param settings get the access to the application configuration
     * @return layer group that also can contain sub groups (TOC)
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private ProjectLayerNode createGroupNode(final NodeCacheAccess state,
                                             final MapServiceLayer<?> mapServiceDescriptor,
                                             final TocGroup<?> layerDescGroup,
                                             final Map<com.tormerel.functions.geoserver.TocNode<?>, Toc_Baselayer> layerBaselayerMap,
                                             final boolean hideMapVisible,
                                             final ProjectTocSettings settings) {
        // get reference template of group, if available
        final Toc_Baselayer baselayer = layerBaselayerMap.get(layerDescGroup);
        // A group template of the wrong kind disables that template and drops the group by
        // returning null, which addChild later ignores.
        if (baselayer != null && !(baselayer instanceof LAYERGROUP_Config)) {
            // syntax: expected/invalid
            reportInvalidLayer(baselayer, layerDescGroup, "Layer Group", "Layer", null);
            return null;
        }

        final LAYERGROUP_Config layerGroupConfig =
                baselayer != null ? (LAYERGROUP_Config) baselayer : new LAYERGROUP_Config();
        final ProjectLayerNode groupNode = new ProjectLayerNode(layerDescGroup, layerGroupConfig,
                hideMapVisible);
        // create sub-nodes
        final Iterator<? extends com.tormerel.functions.geoserver.TocNode<?>> iterator = layerDescGroup.getChildren()
                .iterator();
        while (iterator.hasNext()) {
            final com.tormerel.functions.geoserver.TocNode<?> layerNode = iterator.next();
            final TocNode<?> subNode =
                    createNode(state, mapServiceDescriptor, layerNode, layerBaselayerMap, false, settings);
            ((LayerTocNode) groupNode).addChild(subNode);
        }
        return groupNode;
    }

    /**
     * @param state TOC state manager
     * @param layerDescLayer layer config
     * @param baselayer layer reference template
     * @param hideMapVisible switch the node off in the map
     * @param settings get the access to the application configuration
     * @return single layer/item without group support (TOC)
     */
    private static ProjectGroupedLayerNode createLayerNode(final NodeCacheAccess state,
                                                           final com.tormerel.functions.geoserver.TocNode<?> layerDescLayer,
                                                           final Toc_Baselayer baselayer,
                                                           final boolean hideMapVisible, final ProjectTocSettings settings) {
        // A layer template of the wrong kind disables the template and drops the layer.
        if (baselayer != null && !(baselayer instanceof GROUPEDLAYER_Config)) {
            // syntax: expected/invalid
            reportInvalidLayer(baselayer, layerDescLayer, "Layer", "Layer Group", null);
            return null;
        } else {
            final String uid = layerDescLayer.getLayerItem()
                    .getUid();
            // Templated layers are always built fresh; untemplated ones are shared through the
            // state cache by layer uid.
            if (baselayer != null) {
                return createGroupedLayerNode((GROUPEDLAYER_Config) baselayer, layerDescLayer, hideMapVisible,
                        settings);
            } else {
                // cached per layer uid
                return state.getOrCreate(uid, () -> createGroupedLayerNode(new GROUPEDLAYER_Config(), layerDescLayer,
                        hideMapVisible, settings));
            }
        }
    }

    private static ProjectGroupedLayerNode createGroupedLayerNode(final GROUPEDLAYER_Config layerConfig,
                                                                  final com.tormerel.functions.geoserver.TocNode<?> layerDescLayer,
                                                                  final boolean hideMapVisible, final ProjectTocSettings settings) {
        boolean hasChildren = false;
        List<? extends LayerInfo> items = null;
        // 256 is only the fallback for layers that are neither spatial nor raster; those have no
        // legend items, so it is never applied.
        int maxEntries = 256;
        boolean legendTruncated = false;

        final MapLayer mapLayer = layerDescLayer.getLayerItem();
        if (mapLayer instanceof SpatialLayer) {
            final SpatialLayer spatialLayer = (SpatialLayer) mapLayer;
            final LayerRenderer renderer = spatialLayer.getRenderer();
            if (renderer != null) {
                items = renderer.getChildren();
                legendTruncated = renderer.isLegendTruncated();
            }
            // The configured limit applies even when the renderer is null.
            maxEntries = settings.getMaxFeatureLegendEntries();
            if (items != null && !items.isEmpty()) {
                hasChildren = true;
            }
        } else if (mapLayer instanceof com.tormerel.functions.geoserver.agsrest.map.layers.RasterLayer) {
            final com.tormerel.functions.geoserver.agsrest.map.layers.RasterLayer spatialLayer = (com.tormerel.functions.geoserver.agsrest.map.layers.RasterLayer) mapLayer;
            final MapLayerLegend renderer = spatialLayer.getRenderer();
            if (renderer != null) {
                items = renderer.getChildren();
                legendTruncated = renderer.isLegendTruncated();
            }
            maxEntries = settings.getMaxRasterLegendEntries();
            if (items != null && !items.isEmpty()) {
                hasChildren = true;
            }
        }
        return buildLayerNode(layerDescLayer, hideMapVisible, layerConfig, hasChildren, items, maxEntries,
                legendTruncated);
    }

    private static ProjectGroupedLayerNode buildLayerNode(final com.tormerel.functions.geoserver.TocNode<?> layerDescLayer,
                                                          final boolean hideMapVisible, final GROUPEDLAYER_Config layerConfig,
                                                          final boolean hasChildren,
                                                          final List<? extends LayerInfo> layerInfoList, final int maxEntries,
                                                          final boolean legendTruncated) {
        final ProjectGroupedLayerNode layerNode = new ProjectGroupedLayerNode(layerDescLayer, layerConfig,
                hasChildren, hideMapVisible);

        boolean limitReached = false;

        // With no legend item list, no legend or loader nodes are added, even for a truncated
        // legend.
        if (layerInfoList != null) {
            int counter = 1;
            for (final LayerInfo layerInfo : layerInfoList) {
                // The entry that reaches the limit is still added before stopping; with maxEntries
                // 3 and five items, three legend nodes are added, followed by a loader node.
                limitReached = counter >= maxEntries;
                layerNode.addChild(
                        factory.createLegendNode(layerInfo));

                if (limitReached) {
                    limitReached = true;
                    break;
                }
                counter++;
            }

            // A loader node follows the legend entries when the list was cut off or the renderer
            // truncated the legend.
            if (limitReached || legendTruncated) {
                layerNode.addChild(
                        factory.createLoaderNode(layerDescLayer.getLayerItem()
                                .getName()));
            }
        }
        return layerNode;
    }

    private static void reportInvalidLayer(final Toc_Baselayer baselayer,
                                           final com.tormerel.functions.geoserver.TocNode<?> layer,
                                           final String expectedType,
                                           final String invalidNodeType,
                                           final Exception exception) {
        // Without a template there is nothing to disable, so nothing is reported.
        if (baselayer != null) {
            final MapLayer mapLayer = layer.getLayerItem();
            final String msg = String.format(
                    "remove %s LAYER '%s' from the TOC due to incorrect configuration/inconsistency (expected: \"%s\", invalid: \"%s\")",
                    mapLayer.getType(), mapLayer.getName(), expectedType, invalidNodeType);
            baselayer.disable(msg, exception, LOG_ERROR_CODE.TOC_INCOMPLETE);
        }
    }

    @Override
    public int hashCode() {
        final HashCodeBuilder hb = new HashCodeBuilder();
        hb.append(identifier);
        return hb.hashCode();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public final boolean equals(final Object obj) {
        if (!(obj instanceof TocNode)) {
            return false;
        }

        TocNode other = (TocNode) obj;
        EqualsBuilder eb = new EqualsBuilder();
        eb.append(identifier, other.identifier);
        return eb.isEquals();
    }

    @Override
    public String getName2() {
        return TocTextFormatter.NodeFormatter.formatNode(this);
    }

    @Override
    public String getTitle() {
        return TocTextFormatter.NodeFormatter.formatNode(this);
    }

    @Override
    public String toString() {
        final ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        tsb.append("id", identifier);
        return tsb.toString();
    }

    /**
     * The low bound of the node's metadata pair: its base url.
     */
    @Override
    public Object getLow() {
        return getBaseUrlValue();
    }

    /**
     * The high bound of the node's metadata pair: its short info.
     */
    @Override
    public Object getHigh() {
        return getShortInfoValue();
    }

    /**
     * Whether the metadata pair applies to a selectable node.
     */
    @Override
    public boolean isInclusive() {
        return isSelectable();
    }
}
