/*
 * Builds a project's table of contents once, in the constructor, from the TOC, report model and
 * basemap configurations plus a list of map services, and then answers queries about it. A null
 * TOC configuration is replaced by a default instance whose flags fill the final settings fields.
 * Root nodes are added in this order: the report model nodes, then the nodes from the TOC
 * configuration or the single primary service node, then one node per read-only map service.
 * Basemap nodes go into a separate collection. All nodes come from one shared ProjectNodeBuilder;
 * root nodes share one NodeCache, while basemaps use another.
 */
package com.tormerel.functions.impl.toc.project;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.BASEMAP_MODELS_Config;
import com.tormerel.core.config.project.BASEMAP_MODEL_Config;
import com.tormerel.core.config.project.REPMODELS_Config;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.config.project.Status_On_Off_List;
import com.tormerel.core.config.project.TOC_CONFIG_Config;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.map.ConfigRestService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.impl.toc.text.BasemapUtils;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.text.TocTextFormatter;
import com.tormerel.geom.ISpatialReference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Application metamodel definition for a project TOC
 */
public class ProjectToc implements ProjectLegend {

    private final boolean autoUpdateMap;
    private final boolean showTocModeButton;
    private final boolean tocRowHeightDynamic;
    private final boolean dynamic;
    private final boolean parentGroupsVisible;
    private final boolean showVisibleScaleLevelTooltip;
    private final boolean nodesMoveable;
    private final boolean filterActive;
    private final int filterStartMinLength;
    private final int filterStartMaxDelayMs;
    private final int autoUpdateTimeout;
    private final ProjectTocSettings nodeContext;
    /**
     * Insertion-ordered, and a node equal to one already present is not added a second time, so
     * the order of the constructor's steps decides which root nodes appear and where.
     */
    private final Collection<ProjectItem<?>> rootNodes = new LinkedHashSet<>();
    private final Collection<ProjectBasemapToc> basemapNodes = new LinkedHashSet<>();
    private final MapService<?> primaryServiceConfig;
    /**
     * Resolved once when the class is initialized and shared by every instance, so the holder must
     * already provide the injector the first time ProjectToc is used.
     */
    private static final ProjectNodeBuilder nodeFactory = InjectorHolder.getInjector()
            .getInstance(ProjectNodeBuilder.class);
    /**
     * Passed to every root node creation. TocNode.createLayerNode keeps layer nodes without a
     * reference template in the cache it is given, keyed by layer uid, so creations that receive
     * this cache share such nodes.
     */
    private final NodeCacheAccess state;
    /**
     * Kept apart from state, so basemap nodes are cached separately from root nodes; getState and
     * getNodeCache return state, not this one.
     */
    private final NodeCacheAccess basemapState;

    private ProjectToc(final List<MapService<?>> serviceConfigList, final MapService<?> primaryServiceConfig,
                       final TOC_CONFIG_Config tocConfig, final REPMODELS_Config reportModels,
                       final BASEMAP_MODELS_Config basemapModels,
                       final TimedAction timer) {
        // From here on the configuration is not null, so buildRootNodes chooses between its two
        // cases by whether the reference list is empty.
        final TOC_CONFIG_Config tocConfigExists = Optional.ofNullable(tocConfig).orElseGet(TOC_CONFIG_Config::new);
        this.dynamic = tocConfigExists.isUsedynamic();
        this.autoUpdateMap = tocConfigExists.isAuto_Update_Map();
        this.tocRowHeightDynamic = tocConfigExists.isToc_Rowheight_Dynamic();
        this.parentGroupsVisible = tocConfigExists.isSet_Parent_Groups_Visible();
        this.showTocModeButton = tocConfigExists.isShow_Tocmode_Button();
        // The boxed values read here and on the next filter settings are unboxed, so the
        // configuration must supply them.
        this.autoUpdateTimeout = tocConfigExists.getAuto_Update_Timeout()
                .intValue();
        this.showVisibleScaleLevelTooltip = tocConfigExists.isShow_Visible_Scale_Level_Tooltip();
        this.nodesMoveable = tocConfigExists.isNodes_Moveable();
        this.filterActive = tocConfigExists.isFilter_Active();
        this.filterStartMinLength = tocConfigExists.getFilter_Start_Min_Length().intValue();
        this.filterStartMaxDelayMs = tocConfigExists.getFilter_Start_Search_Timeout()
                .intValue();
        this.primaryServiceConfig = primaryServiceConfig;
        this.nodeContext = new ProjectTocSettings(tocConfigExists);
        this.state = new NodeCache();
        this.basemapState = new NodeCache();
        // Built into a local collection first: addReportModels collects layer nodes from these
        // nodes but adds the report nodes to rootNodes directly, so the configuration nodes only
        // join rootNodes after all the report nodes.
        final Collection<ProjectItem<?>> projectTocs = buildRootNodes(tocConfigExists, timer);
        addReportModels(reportModels, projectTocs, timer);
        this.rootNodes.addAll(projectTocs);
        // Map services come last and are created with rootNodes already holding every earlier root
        // node. serviceConfigList must not be null, and for any entry the timer is used
        // unconditionally.
        addBasemaps(basemapModels, timer);
        serviceConfigList.stream()
                .forEach(config -> addMapService(config, timer));
    }

    /**
     * Constructor
     *
     * @param serviceConfigList mapservice configs (GeoServer web service interface)
     * @param mapServicePrimaryConfig primary mapservice configuration
     * @param tocConfig layer definition for TOC (mapservice references; if none, the primary mapservice is used)
     * @param reportModels list of report models (special TOC groups for report manager)
     * @param basemapModels list of basemap definitions
     * @param timer measure time for generating TOC nodes
     * @return project TOC
     */
    public static ProjectLegend create(final List<MapService<?>> serviceConfigList,
                                       final MapService<?> mapServicePrimaryConfig,
                                       final TOC_CONFIG_Config tocConfig,
                                       final REPMODELS_Config reportModels,
                                       final BASEMAP_MODELS_Config basemapModels,
                                       final TimedAction timer) {
        return new ProjectToc(serviceConfigList, mapServicePrimaryConfig, tocConfig, reportModels, basemapModels,
                timer);
    }

    /**
     * Creates the project TOC, as
     * {@link #create(List, MapService, TOC_CONFIG_Config, REPMODELS_Config, BASEMAP_MODELS_Config, TimedAction)}.
     */
    public static ProjectLegend createLegend(final List<MapService<?>> serviceConfigList,
                                             final MapService<?> mapServicePrimaryConfig,
                                             final TOC_CONFIG_Config tocConfig,
                                             final REPMODELS_Config reportModels,
                                             final BASEMAP_MODELS_Config basemapModels,
                                             final TimedAction timer) {
        return create(serviceConfigList, mapServicePrimaryConfig, tocConfig, reportModels, basemapModels, timer);
    }

    /**
     * Only the root node cache; basemap nodes are cached elsewhere.
     */
    @Override
    public NodeCacheAccess getState() {
        return state;
    }

    @Override
    public Iterator<ProjectItem<?>> iterator() {
        return rootNodes.iterator();
    }

    @Override
    public int getRootNodeCount() {
        return rootNodes.size();
    }

    @Override
    public int getBasemapNodeCount() {
        return basemapNodes.size();
    }

    @Override
    public boolean isAutoUpdateMap() {
        return autoUpdateMap;
    }

    @Override
    public boolean isTocRowHeightDynamic() {
        return tocRowHeightDynamic;
    }

    @Override
    public boolean isDynamic() {
        return dynamic;
    }

    @Override
    public boolean isShowVisibleScaleLevelTooltip() {
        return showVisibleScaleLevelTooltip;
    }

    @Override
    public boolean isShowTocModeButton() {
        return showTocModeButton;
    }

    @Override
    public boolean isNodesMoveable() {
        return nodesMoveable;
    }

    @Override
    public boolean isFilterActive() {
        return filterActive;
    }

    @Override
    public int getFilterStartMinLength() {
        return filterStartMinLength;
    }

    @Override
    public int getFilterStartMaxDelayMs() {
        return filterStartMaxDelayMs;
    }

    @Override
    public int getAutoUpdateTimeout() {
        return autoUpdateTimeout;
    }

    @Override
    public boolean isParentGroupsVisible() {
        return parentGroupsVisible;
    }

    @Override
    public Collection<ProjectItem<?>> getRootNodes() {
        // A read-only view over the live set, whereas getBasemapNodes returns its set itself.
        return Collections.unmodifiableCollection(rootNodes);
    }

    @Override
    public Collection<ProjectBasemapToc> getBasemapNodes() {
        // Returns the set itself, so changes made by a caller alter this TOC's basemaps.
        return basemapNodes;
    }

    @Override
    public List<ISpatialReference> getLayerSpatialReferences() {
        // Yields one entry per connected service node that reports a spatial reference, in root
        // and service order. A service reached from several root nodes contributes once per
        // occurrence, and a null result from loadRaw or a disconnected service is skipped. The
        // capacity is only a starting size.
        final List<ISpatialReference> result = new ArrayList<>(rootNodes.size());

        for (final Iterator<ProjectItem<?>> iterator = rootNodes.iterator(); iterator.hasNext(); ) {
            final ProjectItem<?> projectNode = iterator.next();
            for (final MapServiceNode serviceNode : projectNode.getServiceNodes()) {
                final MapService serviceDescriptor = serviceNode.getService();
                final MapServiceLayer<?> serviceLayer = (MapServiceLayer<?>) GeoServerFacade.INSTANCE
                        .loadRaw((ServiceDescriptor) serviceDescriptor);
                if (serviceLayer != null && serviceLayer.getConnectionStatus()
                        .isConnected()) {
                    serviceLayer.getOptionalSpatialReference()
                            .ifPresent(result::add);
                }
            }
        }
        return result;
    }

    @Override
    public List<MapServiceRest> getMapServiceLayers() {
        // Same walk as getLayerSpatialReferences, but only ConfigRestService configurations are
        // loaded, and the loaded service itself is kept when it is connected.
        final List<MapServiceRest> serviceLayerList = new ArrayList<>(rootNodes.size());
        for (final Iterator<ProjectItem<?>> iterator = rootNodes.iterator(); iterator.hasNext(); ) {
            final ProjectItem<?> projectNode = iterator.next();
            for (final MapServiceNode serviceNode : projectNode.getServiceNodes()) {
                final MapService<?> serviceConfig = serviceNode.getService();
                if (serviceConfig instanceof ConfigRestService) {
                    final MapServiceRest restService = (MapServiceRest) GeoServerFacade.INSTANCE
                            .loadRaw((ServiceDescriptor) serviceConfig);
                    if (restService != null && restService.getConnectionStatus()
                            .isConnected()) {
                        serviceLayerList.add(restService);
                    }
                }
            }
        }
        return serviceLayerList;
    }

    /**
     * Creates the root nodes from the TOC configuration
     *
     * @param tocConfig TOC configuration
     * @param timer measure time for generating TOC nodes
     */
    private Collection<ProjectItem<?>> buildRootNodes(final TOC_CONFIG_Config tocConfig,
                                                            final TimedAction timer) {
        // A LinkedHashSet keeps the configured order of these nodes when they are copied into rootNodes.
        final Collection<ProjectItem<?>> result = new LinkedHashSet<>();
        // True when the configuration lists no mapservice references. The TOC is then one node for
        // the primary service, created with both status arguments ON, and with no primary service
        // there is no node at all.
        final boolean tocDefinedInPrimaryService = tocConfig == null || CollectionUtils.isEmpty(tocConfig
                .getMapservice_Reference_Element());
        if (tocDefinedInPrimaryService) {
            // single TOC node for the primary mapservice
            if (primaryServiceConfig != null) {
                // The label is only formatted when the timer records messages.
                if (timer.isEnabled()) {
                    timer.addMessage(String.format("PROJECT TOC :: create single TOC node for primary mapservice :: %s",
                            getPrimaryServiceLabel()));
                }
                result.add(nodeFactory.createServiceNode(primaryServiceConfig, Status_On_Off_List.ON,
                        Status_On_Off_List.ON, nodeContext,
                        state));
            }
        } else {
            // TOC nodes for the referenced mapservices
            result.addAll(nodeFactory.createReferencedNodes(rootNodes,
                    tocConfig, tocConfig.getMapservice_Reference_Element(), null, nodeContext, state, timer));
        }
        return result;
    }

    /**
     * @return label/URL of primary mapservice
     */
    private String getPrimaryServiceLabel() {
        // Used only to label the timer message in buildRootNodes.
        return primaryServiceConfig != null ? primaryServiceConfig.getLabel() : "N/A";
    }

    /**
     * Add report models
     *
     * @param models list of report models
     * @param selectedLayerNodes nodes whose layer nodes are passed on to the report models
     * @param timer measure time for generating TOC nodes
     */
    private void addReportModels(final REPMODELS_Config models,
                                Collection<ProjectItem<?>> selectedLayerNodes,
                                final TimedAction timer) {
        // A null configuration adds no report nodes.
        if (models == null) {
            return;
        }
        // The models are prepared before any node is created from them.
        LayerDescriptorFactory.prepareReportModels(models);
        // Flattened once and shared by all report models, so each model gets the layer nodes of
        // the TOC configuration nodes, not those of other report models.
        final Collection<ProjectItem<?>> layerNodes = collectLayerNodes(selectedLayerNodes);

        final List<REPMODEL_Config> reportModels = models.getREPMODELS();
        for (final REPMODEL_Config repModel : reportModels) {
            // rootNodes grows with each model, so later models are created with the nodes of
            // earlier ones already present.
            rootNodes.addAll(nodeFactory.createReferencedNodes(rootNodes,
                    repModel, repModel.getMapservice_Reference_Element(), layerNodes, nodeContext, state,
                    timer));
        }
    }

    private static Collection<ProjectItem<?>> collectLayerNodes(final Collection<ProjectItem<?>> tocNodeList) {
        return tocNodeList.stream()
                .flatMap(tocNode -> collectTocNodes(tocNode).stream())
                .collect(Collectors.toSet());
    }

    /**
     * Flattens recursively. A MapServiceGroupNode contributes only the items found below it, never
     * itself; any other ProjectItem contributes itself; everything else contributes nothing. For
     * example, a group holding one item and a nested group with two items yields those three
     * items. The group check comes first, so a group is descended into even if it is also a
     * ProjectItem.
     */
    private static Collection<ProjectItem<?>> collectTocNodes(final TocNode<?> node) {
        if (isGroupNode(node)) {
            final HashSet<ProjectItem<?>> result = new HashSet<>();
            node.forEach(childNode -> result.addAll(collectTocNodes(childNode)));
            return result;
        }
        if (isLayerNode(node)) {
            return Collections.singleton((ProjectItem<?>) node);
        }
        return Collections.emptyList();
    }

    private static boolean isGroupNode(final TocNode<?> node) {
        return node instanceof MapServiceGroupNode;
    }

    private static boolean isLayerNode(final TocNode<?> node) {
        return node instanceof ProjectItem;
    }

    /**
     * Add one mapservice
     *
     * @param config mapservice configuration (GeoServer web service interface)
     * @param timer measure time for generating TOC nodes
     */
    private void addMapService(final MapService<?> config,
                                     final TimedAction timer) {
        // Written whether or not the timer is enabled, unlike the message in buildRootNodes.
        timer.addMessage(
                "************************************************************************************");
        timer.addMessage("PROJECT TOC :: MAPCOLLECTION :: create TOC node for mapservice");

        // Only read-only services get a node; others are logged as unsupported and skipped, and a
        // null node from the factory is dropped.
        if (config.isReadOnly()) {
            final ProjectItem<?> tocNode =
                    nodeFactory.createMapServiceNode(rootNodes, config, nodeContext, state, timer);
            CollectionUtils.addIgnoreNull(rootNodes, tocNode);
        } else {
            timer.addIndentedMessage(String.format("IGNORE :: %s :: UNSUPPORTED", config.getIdentifier()));
        }
    }

    /**
     * Add basemaps to TOC and build blank basemap node
     *
     * @param basemapModels basemap config
     * @param timer measure time for generating TOC nodes
     */
    private void addBasemaps(final BASEMAP_MODELS_Config basemapModels, final TimedAction timer) {
        if (basemapModels == null) {
            return;
        }
        // References are collected before any basemap node is built.
        BasemapUtils.collectReferences(basemapModels);

        // special basemap TOC node for the blank basemap
        final ProjectBasemapToc blankBasemapNode =
                nodeFactory.createBlankBasemapToc(basemapModels.getBASEMAP_MODEL_BLANK(), nodeContext, timer);
        // Added first, so the blank basemap leads the basemap collection; it is built without a
        // node cache.
        CollectionUtils.addIgnoreNull(this.basemapNodes, blankBasemapNode);

        // BASEMAP nodes
        final List<BASEMAP_MODEL_Config> basemaps = basemapModels.getBASEMAP_MODELS();
        // Each configured basemap gets a node created with basemapState; a null result is skipped,
        // and the set drops a node equal to one already present.
        for (final BASEMAP_MODEL_Config basemap : basemaps) {
            final ProjectBasemapToc projectNode =
                    nodeFactory.createBasemapToc(basemap, nodeContext, basemapState, timer);
            CollectionUtils.addIgnoreNull(this.basemapNodes, projectNode);
        }
    }

    @Override
    public String getTitle() {
        // The text is built from this whole TOC by TocTextFormatter.
        return TocTextFormatter.buildProjectText(this);
    }

    @Override
    public String toString() {
        // Only counts of root and basemap nodes are printed, not the nodes themselves.
        final ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        tsb.append("mapServicePrimaryConfig", primaryServiceConfig);
        tsb.append("rootNodes", rootNodes.size());
        tsb.append("basemapTocs", basemapNodes.size());
        tsb.append("nodesMoveable", nodesMoveable);
        tsb.append("filterEnabled", filterActive);
        tsb.append("filterStartMinLength", filterStartMinLength);
        tsb.append("filterStartMaxDelayMs", filterStartMaxDelayMs);
        tsb.append("autoUpdateTimeout", autoUpdateTimeout);
        tsb.append("autoUpdateMap", autoUpdateMap);
        tsb.append("dynamic", dynamic);
        tsb.append("parentGroupsVisible", parentGroupsVisible);
        tsb.append("tocRowHeightDynamic", tocRowHeightDynamic);
        tsb.append("showVisibleScaleLevels", showVisibleScaleLevelTooltip);
        tsb.append("showTocMode", showTocModeButton);
        return tsb.toString();
    }

    /**
     * Same as {@link #getState()}.
     */
    @Override
    public NodeCacheAccess getNodeCache() {
        return getState();
    }

    @Override
    public int getMaxFeatureEntries() {
        return nodeContext.getMaxFeatureLegendEntries();
    }

    @Override
    public int getMaxRasterEntries() {
        return nodeContext.getMaxRasterLegendEntries();
    }

    /**
     * The legend is enabled when it may show feature or raster entries.
     */
    @Override
    public boolean isLegendEnabled() {
        // For example, a feature limit of 0 and a raster limit of 20 still enable the legend; only
        // both limits at 0 or below disable it.
        return getMaxFeatureEntries() > 0 || getMaxRasterEntries() > 0;
    }

    /**
     * Collapsed when no root node is expanded.
     */
    @Override
    public boolean isCollapsed() {
        // With no root nodes the TOC counts as collapsed.
        for (final ProjectItem<?> rootNode : rootNodes) {
            if (rootNode.isExpanded()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same as {@link #getRootNodeCount()}.
     */
    @Override
    public int getChildCount() {
        return getRootNodeCount();
    }

    /**
     * The number of levels of the tree below the root nodes, 0 without root nodes.
     */
    @Override
    public int getDepth() {
        int depth = 0;
        for (final ProjectItem<?> rootNode : rootNodes) {
            depth = Math.max(depth, depthOf(rootNode));
        }
        return depth;
    }

    /**
     * A node without children has depth 1 and each level adds one: a root whose child has a child
     * of its own gives 3, and getDepth returns the largest such value over all root nodes.
     */
    private static int depthOf(final TocNode<?> node) {
        int depth = 0;
        for (final TocNode<?> child : node) {
            depth = Math.max(depth, depthOf(child));
        }
        return depth + 1;
    }

    /**
     * Same as {@link #isParentGroupsVisible()}.
     */
    @Override
    public boolean isDefaultVisible() {
        return isParentGroupsVisible();
    }

    /**
     * Selectable when at least one root node is.
     */
    @Override
    public boolean isSelectable() {
        // Returns false when there are no root nodes.
        for (final ProjectItem<?> rootNode : rootNodes) {
            if (rootNode.isSelectable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same as {@link #isNodesMoveable()}.
     */
    @Override
    public boolean isOrderable() {
        return isNodesMoveable();
    }

    /**
     * Locked when the nodes cannot be moved.
     */
    @Override
    public boolean isLocked() {
        return !isNodesMoveable();
    }

    /**
     * Visible in the map when at least one root node is.
     */
    @Override
    public boolean isMapVisible() {
        // Returns false when there are no root nodes.
        for (final ProjectItem<?> rootNode : rootNodes) {
            if (rootNode.isMapVisible()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The project TOC is the only top-level legend of a project, so it has no rank among others.
     */
    @Override
    public int getPriority() {
        return 0;
    }

    /**
     * Same as {@link #isNodesMoveable()}.
     */
    @Override
    public boolean isReorderable() {
        return isNodesMoveable();
    }

    /**
     * Same as {@link #getRootNodes()}.
     */
    @Override
    public Collection<ProjectItem<?>> getItems() {
        return getRootNodes();
    }

    /**
     * Same as {@link #getBasemapNodes()}.
     */
    @Override
    public Collection<ProjectBasemapToc> getBasemaps() {
        return getBasemapNodes();
    }

    /**
     * Same as {@link #getLayerSpatialReferences()}.
     */
    @Override
    public List<ISpatialReference> getSpatialReferences() {
        return getLayerSpatialReferences();
    }

    /**
     * Same as {@link #getMapServiceLayers()}.
     */
    @Override
    public List<MapServiceRest> getMapServices() {
        return getMapServiceLayers();
    }
}
