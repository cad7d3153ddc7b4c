/*
 * Abstract TOC node that holds its child nodes, four target states and either a map service or a
 * portal item. Subclasses supply visitNode for the two kinds of user tree; applyUserTree and
 * applyBasemapTree run it on this node and then recurse into every child, so a whole subtree is
 * applied in pre-order. Children are added through addChild and addBaselayers. addBaselayers turns
 * layer-group and grouped-layer configurations into child nodes after checking that each belongs
 * to the given service and that the service is not a REST image service. A bad entry is logged and
 * skipped instead of stopping the rest.
 */
package com.tormerel.functions.impl.toc.node;

import com.tormerel.core.config.project.GROUPEDLAYER_Config;
import com.tormerel.core.config.project.LAYERGROUP_Config;
import com.tormerel.core.config.project.Status_On_Off_List;
import com.tormerel.core.config.project.Toc_Baselayer;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.agsrest.image.AbstractRestImageService;
import com.tormerel.functions.impl.toc.TocEntry;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.user.UserTocNode2;
import com.tormerel.functions.impl.toc.user.UserToc2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Base implementation of {@link TocNode} holding the child nodes and the target
 * states of a node.
 */
abstract class TocNodeBase implements TocNode {

    /**
     * Private copy of the states passed in, read by the state getters below.
     */
    private final NodeStateFlags targets;
    /**
     * Set from the fourth argument of the service constructor and returned by isDefaultVisible;
     * stays false for portal item nodes.
     */
    private boolean allowLegend;

    private final List<TocNode> childNodes;
    private String displayName;
    private final TocEntry tocModel;
    private final LayerConfig portalItemConfig;
    // if serviceConfig is null, portalItemConfig was passed instead in ctor
    private final MapService<?> serviceConfig;
    /**
     * Group id handed on to every child built in addBaselayers; null for portal item nodes.
     */
    protected String mapGroupId;

    TocNodeBase(
            TocEntry tocModel,
            MapService<?> serviceConfig,
            NodeStateFlags flags,
            boolean dropLayersWithoutLegend,
            String parentOverrideStyle) {

        childNodes = new ArrayList<>();
        this.tocModel = tocModel;
        this.serviceConfig = serviceConfig;
        this.portalItemConfig = null;
        // Copies the four states into a new object, so later changes to the caller's flags do not
        // reach this node; a null flags fails here with NullPointerException.
        targets = new NodeStateFlags(flags.mapVisibility, flags.tocVisibility, flags.expansion, flags.tocSwitchable);
        allowLegend = dropLayersWithoutLegend;
        mapGroupId = parentOverrideStyle;
    }

    /**
     * Builds a node for a portal item: the service is null, so getMetadataBaseurl and
     * getMapService return null, allowLegend stays false and mapGroupId stays null.
     */
    TocNodeBase(
            TocEntry tocModel,
            LayerConfig portalItemSettings,
            NodeStateFlags flags) {
        childNodes = new ArrayList<>();
        this.tocModel = tocModel;
        serviceConfig = null;
        this.portalItemConfig = portalItemSettings;
        targets = new NodeStateFlags(flags.mapVisibility, flags.tocVisibility, flags.expansion, flags.tocSwitchable);
    }

    /**
     * Applies this node to the user TOC.
     */
    abstract void visitNode(UserToc2 toc);

    /**
     * Applies this node to the user basemap TOC.
     */
    abstract void visitNode(UserTocNode2 node);

    @Override
    public final void applyUserTree(UserToc2 toc) {
        // process this node first
        visitNode(toc);

        // process children
        for ( final TocNode child : childNodes ) {
            child.applyUserTree(toc);
        }
    }

    @Override
    public final void applyBasemapTree(UserTocNode2 toc) {
        // process this node first
        visitNode(toc);

        // process children
        for ( final TocNode child : childNodes ) {
            child.applyBasemapTree(toc);
        }
    }

    /**
     * Returns the target TOC visibility.
     */
    @Override
    public Status_On_Off_List getFileName() {
        return targets.tocVisibility;
    }

    /**
     * Returns the target map visibility.
     */
    @Override
    public Status_On_Off_List getName() {
        return targets.mapVisibility;
    }

    /**
     * Returns the target expansion state.
     */
    @Override
    public Status_On_Off_List getCategoryId() {
        return targets.expansion;
    }

    /**
     * Returns the target switchable state.
     */
    @Override
    public Status_On_Off_List getCategoryAlias() {
        return targets.tocSwitchable;
    }

    /**
     * Read-only view over the live child list, so children added later are visible through it;
     * adding through the view throws UnsupportedOperationException.
     */
    @Override
    public List<TocNode> getModelInfo() {
        return Collections.unmodifiableList(childNodes);
    }

    @Override
    public final MapService<?> getMetadataBaseurl() {
        return serviceConfig;
    }

    @Override
    public LayerConfig getPortalItem() {
        return portalItemConfig;
    }

    @Override
    public boolean isDefaultVisible() {
        return allowLegend;
    }

    /**
     * Only stores the name as the display text; it looks nothing up.
     */
    @Override
    public void findLayer(String name) {
        displayName = name;
    }

    @Override
    public String getMetadataShortinfo() {
        // Null or blank text reads back as an empty string.
        return StringUtils.isNotBlank(displayName) ? displayName : "";
    }

    final void addChild(TocNode child) {
        childNodes.add(child);
    }

    TocEntry getTocModel() {
        return tocModel;
    }

    /**
     * Processes entries in list order, so children keep the configured order; a null list throws
     * NullPointerException here, outside the per-entry catch.
     */
    final void addBaselayers(MapService<?> mapService, List<Toc_Baselayer> baseLayers) {
        for ( final Toc_Baselayer l : baseLayers ) {
            addBaselayer(mapService, l);
        }
    }

    private void addBaselayer(MapService<?> mapService, Toc_Baselayer baseLayer) {
        // Only LAYERGROUP_Config and GROUPEDLAYER_Config entries become children; other types are
        // ignored. Any exception, including the configuration errors thrown by the checks, is
        // wrapped and logged, so one bad entry leaves the node and the remaining entries intact.
        try {
            if ( baseLayer instanceof LAYERGROUP_Config ) {
                addLayerGroup(mapService, baseLayer);
            } else if ( baseLayer instanceof GROUPEDLAYER_Config ) {
                addGroupedLayer(mapService, baseLayer);
            }
        } catch ( final Exception ex ) {
            ThrowableUtil.wrap(ex).log();
        }
    }

    private void addGroupedLayer(MapService<?> mapService, Toc_Baselayer baseLayer) {
        // Skippable grouped layers are dropped before any check, so they never cause a
        // configuration error; layer groups have no such test.
        if ( LayerDescriptorFactory.isSkippable(baseLayer) ) {
            return;
        }
        checkServiceConsistency(mapService, baseLayer, "GROUPED LAYER", getTocModel());
        checkNotImageService(mapService, baseLayer, getTocModel());
        // The child is bound to this node's own service, not to the mapService argument, and
        // inherits this node's group id.
        addChild(new GroupedLayerTocNode(tocModel, getMetadataBaseurl(),
                (GROUPEDLAYER_Config) baseLayer, mapGroupId));
    }

    private void addLayerGroup(MapService<?> mapService, Toc_Baselayer baseLayer) {
        checkServiceConsistency(mapService, baseLayer, "LAYER GROUP", getTocModel());
        checkNotImageService(mapService, baseLayer, getTocModel());
        addChild(new LayerGroupTocNode(tocModel, getMetadataBaseurl(),
                (LAYERGROUP_Config) baseLayer, mapGroupId));
    }

    private static void checkServiceConsistency(MapService<?> serviceConfig,
            Toc_Baselayer toCreate,
            String logLabel,
            TocEntry toc) {
        // The service id named by the configuration must equal the id of the service under which
        // the entry is placed. A null serviceConfig fails with NullPointerException, and an id
        // that is not a String fails the cast.
        final LayerMapping mapping = LayerMappingFactory.createFromBaselayer(toCreate);
        final String cfgServiceId = (String) mapping.getService().getId_Mapservice();
        if ( !serviceConfig.getMapserviceId().equals(cfgServiceId) ) {
            throw ThrowableUtil.wrapWithCode(buildInconsistencyMessage(serviceConfig, mapping, logLabel, toc), null,
                    LOG_ERROR_CODE.INVALID_CONFIG);
        }
    }

    private static String buildInconsistencyMessage(
            MapService<?> serviceConfig,
            LayerMapping mapping,
            String logLabel,
            TocEntry toc) {
        final String serviceId = serviceConfig.getMapserviceId();
        final String serviceLabel = serviceConfig.getDisplayName();
        final String cfgServiceId = (String) mapping.getService().getId_Mapservice();
        final String cfgServiceLabel = MapServiceResolver.getMapService(mapping).getDisplayName();

        // Example: view 'Main', service 'Streets' (ID: s1), label LAYER GROUP, layer g and
        // configured service 'Parks' (ID: s2) give "... service 'Streets' (ID: s1) contains the
        // LAYER GROUP g, which is part of the service Parks (ID: s2)".
        return String.format(
                "Inconsistency in the TOC configuration of map view '%s' :: service '%s' (ID: %s) contains the %s %s, "
                        + "which is part of the service %s (ID: %s)",
                toc.getName(), serviceLabel, serviceId, logLabel,
                mapping.getLayerIdentifier(),
                cfgServiceLabel, cfgServiceId);
    }

    private static void checkNotImageService(MapService<?> serviceConfig,
            Toc_Baselayer toCheck,
            TocEntry toc) {
        // Rejects every entry under a REST image service, whatever the entry is; the entry only
        // supplies the layer name for the message.
        if ( serviceConfig instanceof AbstractRestImageService ) {
            throw ThrowableUtil.wrapWithCode(String.format(
                    "Invalid TOC configuration of map view '%s' :: service '%s' contains unsupported image service "
                            + "layer "
                            + "%s.",
                    toc.getName(), serviceConfig.getDisplayName(),
                    LayerMappingFactory.createFromBaselayer(toCheck).getLayerIdentifier()),
                    null, LOG_ERROR_CODE.INVALID_CONFIG);
        }
    }

    @Override
    public String toString() {
        final ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        sb.append("tocModel", tocModel);
        sb.append("serviceConfig", serviceConfig);
        sb.append("portalItemConfig", portalItemConfig);
        sb.append("mapGroupId", mapGroupId);
        sb.append("childNodes", childNodes.size());
        sb.append("targetAllowLegend", allowLegend);
        sb.append("targetExpansionState", targets.expansion);
        sb.append("targetMapVisibilityState", targets.mapVisibility);
        sb.append("targetTocSwitchableState", targets.tocSwitchable);
        sb.append("targetTocVisibilityState", targets.tocVisibility);
        sb.append("targetAllowLegend", allowLegend);
        return sb.toString();
    }


    /**
     * The map service of this node (null for a portal item node); same as {@link #getMetadataBaseurl()}.
     */
    @Override
    public MapService<?> getMapService() {
        return serviceConfig;
    }

    /**
     * Same as {@link #getModelInfo()}.
     */
    @Override
    public List<TocNode> getChildren() {
        return getModelInfo();
    }

    /**
     * Same as {@link #findLayer(String)}.
     */
    @Override
    public void setText(String text) {
        findLayer(text);
    }

    /**
     * Same as {@link #getMetadataShortinfo()}.
     */
    @Override
    public String getText() {
        return getMetadataShortinfo();
    }

    /**
     * The target map visibility of the node.
     */
    Status_On_Off_List getVisibilityStatus() {
        return targets.mapVisibility;
    }

    /**
     * The target TOC visibility of the node.
     */
    Status_On_Off_List getTocVisibilityStatus() {
        return targets.tocVisibility;
    }

    /**
     * The target expansion state of the node.
     */
    Status_On_Off_List getExpansionStatus() {
        return targets.expansion;
    }

    /**
     * The target switchable state of the node.
     */
    Status_On_Off_List getSelectionStatus() {
        return targets.tocSwitchable;
    }

    /**
     * The map service of the node; same as {@link #getMetadataBaseurl()}.
     */
    MapService<?> getService() {
        return serviceConfig;
    }

    /**
     * The group id the node was created under, may be null.
     */
    public String getMapGroupId() {
        return mapGroupId;
    }

    /**
     * Applies this node to the user TOC; same as {@link #visitNode(UserToc2)}.
     */
    void visitUserTree(UserToc2 tree) {
        // Visits only this node; unlike applyUserTree, it does not descend into the children.
        visitNode(tree);
    }

    /**
     * Applies this node to the user basemap TOC; same as {@link #visitNode(UserTocNode2)}.
     */
    void visitBasemapTree(UserTocNode2 basemapTree) {
        // Visits only this node, without its children.
        visitNode(basemapTree);
    }

    /**
     * The TOC entry this node belongs to; same as {@link #getTocModel()}.
     */
    TocEntry getEntry() {
        return getTocModel();
    }
}
