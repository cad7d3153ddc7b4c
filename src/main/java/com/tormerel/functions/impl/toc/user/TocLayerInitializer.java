/*
 * Applies the configured TOC layer settings to the user TOC tree of each WMS map service, and
 * restores saved layer states into that tree. Every refresh entry point leads to initWmsLayers. It
 * pairs a user root node with each WmsServiceViewNode whose node id equals the root's full path,
 * derives default TOC and map visibility, then runs applyNodeStates and placeLayerNodes in that
 * order. applyNodeStates walks the user tree depth first with a level counter starting at 1, and
 * at each node combines the configured state, explicit or default map visibility and the queryable
 * flag. User nodes and configured layers are matched throughout by equal identifiers of the user
 * node and the WMS layer resource.
 */
package com.tormerel.functions.impl.toc.user;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.tormerel.comm.beans.wocomm_cs.State_Layer_Reference;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.resource.mapview.MapViewAgent;
import com.tormerel.core.resource.mapview.MapViewAgents;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.wms.AResourceLayerWms;
import com.tormerel.functions.geoserver.wms.AbstractWmsService;
import com.tormerel.functions.geoserver.wms.WmsLayerGroup;
import com.tormerel.functions.impl.toc.node.TocLayerInfo;
import com.tormerel.functions.impl.toc.node.TocNode;
import com.tormerel.functions.impl.toc.node.TocNodeSource;
import com.tormerel.functions.impl.toc.node.WmsServiceViewNode;
import com.tormerel.functions.impl.toc.text.BasemapUtils;
import com.tormerel.functions.impl.toc.text.TocUtils;
import com.tormerel.functions.impl.toc.user.scope.NodeScope;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.tuple.Pair;

/**
 * This class is responsible for initializing the WMS layer nodes of the
 * {@link UserTocMapServiceRootNode} instances.
 * <p>
 * This includes applying the configured map and TOC visibility, the expanded
 * state and the queryable state of the layers.
 */
@Singleton
public class TocLayerInitializer implements UserTocRefreshHandler {

    /**
     * Used only by the instance methods for GUI checks; the static applyQueryable fetches its own
     * GuiResolver from the injector.
     */
    @Inject
    private GuiResolver guiResolver;

    /**
     * @param node the {@link UserTocMapServiceRootNode} to be initialized
     */
    @Override
    public void refreshServiceNode(final UserTocMapServiceRootNode node) {
        Validate.notNull(node);
        // A null agent skips the whole refresh without an error.
        final MapViewAgent mapViewAgents = MapViewAgents.getCurrent();

        if (mapViewAgents != null) {

            // Initialize
            final TocNodeSource tocNodeSource = mapViewAgents.forProject(TocNodeSource.getTocRootId())
                    .orElseThrow(() -> ThrowableUtil.create(String.format("failed to find default map view for id (%s)",
                            TocNodeSource.getTocRootId())));
            // The project lookup throws when nothing is found for the TOC root id, so a current
            // agent without that project fails the refresh instead of skipping it. Each TOC layer
            // is tried against the one root node, and initWmsLayers ignores those whose ids do not
            // match.
            tocNodeSource.getLayers().forEach(tocNode -> initWmsLayers(node, tocNode));
        }
    }

    /**
     * Initializes the service layers of the given root node.
     *
     * @param node    the {@link UserTocMapServiceRootNode root node} to initialize
     *                the service layer
     * @param tocNode the corresponding {@link TocNode}
     */
    @Override
    public void refreshServiceNodeWith(final UserTocMapServiceRootNode node, final TocNode tocNode) {
        Validate.notNull(node);
        Validate.notNull(tocNode);
        // Unlike refreshServiceNode, this needs no current map view agent because the TOC node is
        // passed in.
        initWmsLayers(node, tocNode);
    }

    /**
     * Initializes all the service nodes for the given group root node
     */
    @Override
    public void refreshServiceGroupNode(final UserTocMapServiceGroupRootNode node, final TocNode tocNode) {
        Validate.notNull(node);
        Validate.notNull(tocNode);
        // The same TOC node is matched against every service root in the group; only roots whose
        // full path equals a child node id get initialized.
        node.getRootNodes().forEach(node_ -> initWmsLayers(node_, tocNode));
    }

    /**
     * Marks the given layer node as identifiable at the WMS service of its map
     * service root.
     *
     * @param node the layer node
     */
    @Override
    public void refreshLayerNode(final AUserTocBaseLayerNode<?, ?> node) {
        // Besides the null check, the service of the map service root must be a WmsLayerGroup or
        // the cast below throws ClassCastException; the layer is then marked identifiable under
        // its service URL.
        Validate.notNull(node);

        ((WmsLayerGroup) node.getMapServiceRoot().getService()).markIdentifiable(node.getServiceUrl());
    }

    /**
     * Restores the saved WMS layer states of the given root nodes.
     */
    @Override
    public void refreshVisibleLayers(
            final Map<UserTocMapServiceRootNode, Collection<Pair<State_Layer_Reference, AResourceLayerWms<?, ?>>>> savedWmsLayerStates) {

        Validate.notNull(savedWmsLayerStates);

        // Each root is restored only from its own collection of saved pairs; a root with an empty
        // collection keeps its current state.
        savedWmsLayerStates.entrySet()
                .forEach(entry -> restoreSavedState(entry.getKey(), entry.getValue()));
    }

    /**
     * Only the WmsServiceViewNode children of the TOC node whose node id equals this node's
     * full path are applied. Each matching one sets states first and places layers second.
     */
    private void initWmsLayers(final UserTocMapServiceRootNode node, final TocNode tocNode) {

        // Roots whose description is not a WMS service are left untouched, so non-WMS services
        // pass through every refresh entry point unchanged.
        if (!(node.getDescription() instanceof AbstractWmsService)) {
            return;
        }

        final String nodeId = node.getFullPath();
        // Starting level handed to applyNodeStates; it grows by one per tree level and ends up
        // only in log messages further down.
        int count = 1;
        final int expand = 1;
        // The timer closes once after the whole loop, so all matching service nodes log into one
        // timed action, each inside its own begin/end block.
        try (TimedAction timer = new TimedAction("INIT WMS LAYERS :: MAPVIEW ROOT NODE", Logs.CONFIG)) {
            for (final TocNode rootNode : tocNode.hasTransparentLayer()) {
                // Only WMS service view children can match a user root; other TOC node kinds are
                // skipped.
                if (!(rootNode instanceof WmsServiceViewNode)) {
                    continue;
                }
                // Basemap node ids carry a prefix, so the child's node id gets the same prefix before
                // comparing. Otherwise a basemap service would never match its node.
                final String rootNodeId = !BasemapUtils.isBasemapId(nodeId)
                        ? rootNode.getNodeId()
                        : BasemapUtils.withPrefix(rootNode.getNodeId());
                final WmsServiceViewNode serviceNode = (WmsServiceViewNode) rootNode;

                // Several children may carry the same id; each match is applied in turn to the
                // same root.
                if (StringUtils.equals(nodeId, rootNodeId)) {

                    timer.beginBlock("WMS service node, initializing...");

                    // Set default visibility
                    final boolean defaultTocVisible = !serviceNode.hasVisibleListedLayers();
                    // defaultTocVisible is true only when the service lists no visible layers, and
                    // defaultMapVisible is true when at least one configured layer is map visible.
                    // Together they decide per node in applyNodeStates between explicit map
                    // visibility, the capped default visibility, or neither.
                    final boolean defaultMapVisible = !serviceNode
                            .filterLayerNodes(TocLayerInfo::isConfiguredMapVisible).isEmpty();

                    timer.addMessage("service URL: " + rootNode.getMetadataBaseurl().getHostUrl());
                    timer.addMessage("user node ID: " + nodeId);
                    timer.addMessage("default TOC visibility: " + defaultTocVisible);
                    timer.addMessage("default map visibility: " + defaultMapVisible);

                    // States are applied before placing, so placeLayerNodes sees nodes that
                    // already carry their configured visibility and names.
                    applyNodeStates(node, serviceNode, defaultTocVisible, defaultMapVisible, timer, count);
                    placeLayerNodes(node, serviceNode);

                    // Closes the per-service block only; the timer stays open for further matches.
                    timer.endBlock("init WMS service node, done!");
                }
            }
        }
    }

    /**
     * For each configured layer, in configured order, the matching user layer node goes through
     * the bottom-position subaction, and the returned position is recorded on the service under
     * that node's identifier. Services without visible listed layers keep their layer order, and
     * layers with no user node are skipped.
     */
    private static void placeLayerNodes(final UserTocMapServiceRootNode node, final WmsServiceViewNode rootViewNode) {
        if (!rootViewNode.hasVisibleListedLayers()) {
            return;
        }

        Optional<AUserTocBaseLayerNode<?, ?>> layerUserNode = Optional.empty();
        for (TocLayerInfo _layerNode : rootViewNode.getLayerNodes()) {
            layerUserNode = findLayerNode(node, _layerNode);
            if (layerUserNode.isPresent()) {
                final int pos = layerUserNode.get().getMapServiceRoot().applySubaction(layerUserNode.get(),
                        Subaction_List.LAYER___POS___BOTTOM);
                node.getService().setLayerProperty(layerUserNode.get().getIdentifier(), pos);
            }
        }
    }

    /**
     * Applies configured states to every node under serviceNode and recurses into each one with
     * maxLayers one higher. maxLayers is the depth level and only reaches log messages. The two
     * default flags stay fixed for the whole walk.
     */
    private void applyNodeStates(final UserTocNode<?> serviceNode, final WmsServiceViewNode rootViewNode,
            final boolean defaultTocVisible, final boolean defaultMapVisible, final TimedAction timer,
            final int maxLayers) {

        Validate.notNull(serviceNode);
        Validate.notNull(rootViewNode);

        // These three collections are filtered again on every recursive call, always from the same
        // rootViewNode.
        Collection<TocLayerInfo> layerNodes = rootViewNode.getLayerNodes();
        Collection<TocLayerInfo> activeLayerNodes = rootViewNode.filterLayerNodes(TocLayerInfo::isConfiguredMapVisible);
        Collection<TocLayerInfo> queryableLayerNodes = rootViewNode
                .filterLayerNodes(TocLayerInfo::isConfiguredQueryable);
        // number of nodes made map visible by default on this level
        int count = 0;

        for (final UserTocNode<?> node : serviceNode) {
            // Becomes true when this node, or one of its direct children, matches a layer in one
            // of the collections checked below.
            boolean ret = false;

            if (!layerNodes.isEmpty()) {
                ret |= applyConfiguredLayerState(node, layerNodes, timer, maxLayers);
            }

            // Explicit map visibility takes precedence: when any layer is configured map visible,
            // only those layers are switched on by this step. The capped default rule runs only
            // when nothing is configured map visible and the service lists no visible layers.
            if (defaultMapVisible) {
                ret |= applyExplicitMapVisible(node, activeLayerNodes, maxLayers);
            } else if (defaultTocVisible) {
                // Example of the cap with a default limit of 3: the first three eligible children
                // see count 0, 1 and 2, are shown, and raise count to 3. The fourth sees 3 > 3 as
                // false and is hidden. A serviceNode that is not itself visible hides each child
                // and returns count to 0.
                count = applyDefaultMapVisible(serviceNode, node, count, maxLayers);
            }

            if (!queryableLayerNodes.isEmpty()) {
                ret |= applyQueryable(node, queryableLayerNodes, maxLayers);
            }

            // Children are processed before this node's TOC visibility is decided below, so hiding
            // this node does not stop its subtree from being initialized.
            applyNodeStates(node, rootViewNode, defaultTocVisible, defaultMapVisible, timer, maxLayers + 1);

            // In the corejs, coresyn and flexjs GUIs, when the service has visible listed layers,
            // a node that neither matches a configured layer nor has a configured direct child is
            // removed from the TOC.
            if (!defaultTocVisible && !ret && (guiResolver.isCorejs() || guiResolver.isCoresyn()
                    || guiResolver.isFlexjs())) {
                // A node whose parent is not nested and is itself configured stays listed, so the
                // children of such a configured layer remain under it.
                if (!node.getParentNode().isNested()
                        && isConfigured(layerNodes, node.getParentNode())) {
                    continue;
                }
                node.setTocVisible(false);
            }
        }
    }

    /**
     * Applies the full configured state of the matching layer and returns true. Otherwise it hides
     * a node that is not map visible and returns whether any direct child is configured. Any
     * exception is rethrown wrapped with a message naming this step.
     */
    private boolean applyConfiguredLayerState(final UserTocNode<?> serviceNode,
            final Collection<TocLayerInfo> layerNodes, final TimedAction timer, final int maxLayers) {

        try {
            // Initialize
            final Optional<TocLayerInfo> serviceLayerInfo = findConfiguredLayer(layerNodes, serviceNode);
            if (serviceLayerInfo.isPresent()) {

                // When the configured layer has a resource bundle, the node's name is replaced by
                // its localized text; otherwise the name stays as it was.
                serviceLayerInfo.get().getResourceBundle()
                        .ifPresent(rb -> serviceNode.setName(TextUtil.getI18nString(rb, null)));

                timer.addMessage("*********************************************************************");
                timer.addMessage("apply configured layer state...");

                serviceNode.update(serviceLayerInfo.get().isActive(), // ==> mapVisible
                        serviceLayerInfo.get().isQueryable(),
                        serviceLayerInfo.get().isExpandedByDefault(), // ==> expanded by default
                        serviceLayerInfo.get().isLegendVisible(),
                        serviceLayerInfo.get().isIdentifiable(),
                        null, false);

                serviceNode.onHide();

                // An active layer also makes its hidden ancestors map visible, walking up while
                // both the user tree and the resource tree still have a parent.
                propagateMapVisible(serviceNode, serviceLayerInfo.get(), serviceLayerInfo.get().getWmsLayer(), maxLayers);

                boolean queryable = false;
                // Marking identifiable needs a base layer node, a non-HTML GUI, a switchable
                // configured layer and a resource whose isQueryable2 is true; the local flag only
                // feeds the log line below.
                if (serviceNode instanceof AUserTocBaseLayerNode<?, ?> && !guiResolver.isHtml()
                        && serviceLayerInfo.get().isSwitchable()
                        && serviceLayerInfo.get().getWmsLayer().isQueryable2()) {
                    this.refreshLayerNode((AUserTocBaseLayerNode<?, ?>) serviceNode);
                    queryable = true;
                }

                timer.addMessage("resource: nativeName: " + serviceLayerInfo.get().getWmsLayer().getNativeName());
                timer.addMessage("resource: displayName: " + serviceLayerInfo.get().getWmsLayer().getName());
                timer.addMessage("user node: ID: " + serviceNode.getIdentifier());
                timer.addMessage("user node: i18nName: " + serviceNode.getLabel2());
                timer.addMessage("user node: nodeType: " + serviceNode.getNodeType());
                timer.addMessage("user node: childCount: " + serviceNode.getChildCount());
                timer.addMessage("user node: mapVisible: " + serviceNode.isVisible(NodeScope.THIS_NODE_ONLY));
                timer.addMessage("user node: tocVisible: " + serviceNode.isTocVisible());
                timer.addMessage("user node: tocSwitchable: " + serviceNode.isNodeSwitchable());
                timer.addMessage("user node: queryable: " + queryable);
                timer.addMessage("user node: expandable: " + serviceNode.isExpandable());
                timer.addMessage("user node: expanded: " + serviceNode.isExpanded());
                return true;
            }

            // An unconfigured node that is not map visible itself is updated again with true as
            // the last argument and hidden.
            if (serviceNode.isVisible(NodeScope.THIS_NODE_ONLY) == false) {
                serviceNode.update(false, null, false, null, null, null, true);
                serviceNode.onHide();
            }

            // A configured direct child makes this true, which keeps the node listed in
            // applyNodeStates; deeper descendants do not count.
            return !filterConfigured(layerNodes, serviceNode.getChildren()).isEmpty();

        } catch (Exception e) {
            throw ThrowableUtil.wrap("FAILED :: apply WMS layer state", e);
        }
    }

    /**
     * Decides one child's map visibility under the default rule. The third parameter acts as the
     * running count: it comes back as 0 when serviceNode is not map visible, unchanged when the
     * child is neither TOC nor map visible, and one higher when the child was shown or hidden by
     * the cap. The last parameter is not read.
     */
    private static int applyDefaultMapVisible(final UserTocNode<?> serviceNode, final UserTocNode<?> node,
            final int maxLayers, final int counter) {
        try {
            boolean deny = false;
            if (serviceNode.isVisible(NodeScope.THIS_NODE_ONLY) == false) {
                node.update(false, null, deny, null, null, null, false);
                node.onHide();
                return 0;
            }

            // deny is true while fewer nodes than the default limit have been counted, so here it
            // means the node becomes visible.
            deny = UserTocRefreshHandler.getDefaultLimit() > maxLayers;
            if (node.isTocVisible() == false && node.isVisible(NodeScope.THIS_NODE_ONLY) == false) {
                return maxLayers;
            }
            node.update(deny, null, false, null, null, null, false);
            // Uses the same flag to call onShow or onHide, matching the map visibility just set.
            setNodeVisible(node, deny);
            return maxLayers + 1;

        } catch (Exception e) {
            throw ThrowableUtil.wrap("FAILED :: set WMS layer default map visible", e);
        }
    }

    /**
     * Calls onShow when the flag is true and onHide otherwise; nothing else on the node changes.
     */
    public static void setNodeVisible(final UserTocNode<?> node, final boolean expandible) {
        if (expandible) {
            node.onShow();
        } else {
            node.onHide();
        }
    }

    /**
     * Restores top-down: a child matched by identifier gets its saved flags, and then its own
     * children are restored. A child without a saved reference is skipped together with its whole
     * subtree.
     */
    private static void restoreSavedState(final UserTocNode<?> node,
            final Collection<Pair<State_Layer_Reference, AResourceLayerWms<?, ?>>> savedState) {

        for (final UserTocNode<?> dbNode : node.getChildren()) {
            Optional<State_Layer_Reference> reference = findSavedReference(savedState, dbNode);
            if (reference.isPresent()) {
                dbNode.update(reference.get().isVisible(), !reference.get().isHidden(), reference.get().isExpanded(),
                        reference.get().isExpandable(), reference.get().isSwitchable(), reference.get().isAllowLegend(),
                        false);
                restoreSavedState(dbNode, savedState);
            }
        }

    }

    /**
     * Makes the hidden ancestors of an active layer map visible, one level per call. It stops at
     * the first parent that is missing, nested, under a root group or already visible, or when the
     * resource has no parent. maxLayers drops by one per level only for the log.
     */
    private static void propagateMapVisible(final UserTocNode<?> node, final TocLayerInfo layerInfo,
            final AResourceLayerWms<?, ?> resource, final int maxLayers) {

        if (!layerInfo.isActive()) {
            return;
        }

        final UserTocNode<?> parentNode = node.getParentNode();

        if (parentNode == null || parentNode.isNested() || parentNode.hasRootGroupParent()
                || parentNode.isVisible(NodeScope.THIS_NODE_ONLY) == true) {
            return;
        }

        // The resource tree is walked in step with the user tree, so a resource without a parent
        // ends the walk even when user parents remain.
        final AResourceLayerWms<?, ?> resourceParent = resource.getParent();
        if (resourceParent != null) {
            parentNode.update(true, null, false, null, null, null, false);
            Logs.CONFIG.debug(String.format("Propergated WMS layer map visible state for user node @ level %s: %s",
                    maxLayers - 1, parentNode.getLabel2()));

            propagateMapVisible(parentNode, layerInfo, resourceParent, maxLayers - 1);
        }
    }

    /**
     * Returns the saved reference of the first pair whose resource identifier equals the node
     * identifier. A matching pair with a null left side yields empty without trying later pairs,
     * and no warning is logged for it.
     */
    private static Optional<State_Layer_Reference> findSavedReference(
            final Collection<Pair<State_Layer_Reference, AResourceLayerWms<?, ?>>> savedState,
            final UserTocNode<?> serviceNode) {

        for (final Pair<State_Layer_Reference, AResourceLayerWms<?, ?>> entry : savedState) {
            final AResourceLayerWms<?, ?> resource = entry.getRight();
            final String nativeName = resource.getIdentifier();
            if (StringUtils.equals(serviceNode.getIdentifier(), nativeName)) {
                return Optional.ofNullable(entry.getLeft());
            }
        }

        Logs.UTIL.warn(String.format(
                "RESTORE SAVE STATE WMS :: node ID: %s | name: %s :: no WMS layer reference found in save state",
                serviceNode.getIdentifier(), serviceNode.getLabel2()));
        return Optional.empty();
    }

    /**
     * Keeps only the nodes whose identifier matches a configured layer; callers pass direct
     * children only.
     */
    private static List<UserTocNode<?>> filterConfigured(final Collection<TocLayerInfo> configuredNodes,
            final Collection<UserTocNode<?>> serviceNodes) {
        return serviceNodes.stream().filter(sn -> isConfigured(configuredNodes, sn)).collect(Collectors.toList());
    }

    /**
     * Same identifier match as findConfiguredLayer, reduced to a yes or no answer.
     */
    private static boolean isConfigured(final Collection<TocLayerInfo> tocLayerInfo, final UserTocNode<?> serviceNode) {
        return tocLayerInfo.stream().filter(
                layerInfo -> StringUtils.equals(serviceNode.getIdentifier(), layerInfo.getWmsLayer().getIdentifier()))
                .findFirst().isPresent();
    }

    /**
     * Returns the first configured layer whose WMS resource identifier equals the node identifier;
     * when identifiers repeat, later entries are ignored.
     */
    private static Optional<TocLayerInfo> findConfiguredLayer(final Collection<TocLayerInfo> tocLayerInfo,
            final UserTocNode<?> serviceNode) {
        return tocLayerInfo.stream().filter(
                layerInfo -> StringUtils.equals(serviceNode.getIdentifier(), layerInfo.getWmsLayer().getIdentifier()))
                .findFirst();
    }

    /**
     * Searches the subtree depth first, in child order, for the node matching the layer identifier
     * and returns it resolved through TocUtils.resolveRoot. A matching node that is not an
     * AUserTocBaseLayerNode makes the cast throw ClassCastException.
     */
    private static Optional<AUserTocBaseLayerNode<?, ?>> findLayerNode(final UserTocNode<?> serviceNode,
            final TocLayerInfo layerInfo) {
        Optional<AUserTocBaseLayerNode<?, ?>> ret = Optional.empty();
        for (final UserTocNode<?> node : serviceNode.getChildren()) {
            if (StringUtils.equals(node.getIdentifier(), layerInfo.getWmsLayer().getIdentifier())) {
                ret = Optional.of((AUserTocBaseLayerNode<?, ?>) node);
            }
            // A direct match wins; only without one does the search descend into this child before
            // moving to the next sibling.
            if (!ret.isPresent() && node.getChildCount() > 0) {
                ret = findLayerNode(node, layerInfo);
            }
            if (ret.isPresent()) {
                return Optional.of((AUserTocBaseLayerNode<?, ?>) TocUtils.resolveRoot(ret.get()));
            }
        }
        return Optional.empty();
    }

    /**
     * Returns false in the HTML GUI without touching the node. Being static, this method cannot
     * use the injected field, so it asks the injector for a GuiResolver.
     */
    private static boolean applyQueryable(final UserTocNode<?> serviceNode, final Collection<TocLayerInfo> layerNodes,
            int maxLayers) {
        if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isHtml()) {
            return false;
        }
        try {
            // Any matching configured node counts as queryable, but only base layer nodes are
            // refreshed through TocUtils.
            if (findLayerInfo(layerNodes, serviceNode).isPresent()) {
                if (serviceNode instanceof AUserTocBaseLayerNode<?, ?>) {
                    if (Logs.CONFIG.isDebugEnabled()) {
                        Logs.CONFIG.debug(String.format("Configured WMS layer :: queryable node @ level %s: %s",
                                maxLayers, serviceNode.getLabel2()));
                    }
                    TocUtils.refreshNode((AUserTocBaseLayerNode<?, ?>) serviceNode);
                }
                return true;
            }

            return !filterConfigured(layerNodes, serviceNode.getChildren()).isEmpty();

        } catch (Exception e) {
            throw ThrowableUtil.wrap("FAILED :: set WMS layer configured user-queryable", e);
        }
    }

    /**
     * Sets a node found among the configured map-visible layers to visible, with its configured
     * expanded state, and shows it. Otherwise it behaves like the unconfigured branch of
     * applyConfiguredLayerState.
     */
    private static boolean applyExplicitMapVisible(final UserTocNode<?> serviceNode,
            final Collection<TocLayerInfo> layerNodes, int maxLayers) {

        try {
            final Optional<TocLayerInfo> serviceLayerInfo = findLayerInfo(layerNodes, serviceNode);
            if (serviceLayerInfo.isPresent()) {

                final boolean expandedChildrenByDefault = serviceLayerInfo.get().isExpandedByDefault();
                serviceNode.update(true, /* ==> mapVisible */ null, expandedChildrenByDefault, null,
                        null, null, false);
                Logs.CONFIG.debug(String.format("Explicitly configured WMS layer :: map visible node @ level %s: %s",
                        maxLayers, serviceNode.getLabel2()));

                // Propagation runs before onShow.
                propagateImplicit(serviceNode, serviceLayerInfo.get().getWmsLayer(), maxLayers);
                serviceNode.onShow();
                return true;
            }

            if (serviceNode.isVisible(NodeScope.THIS_NODE_ONLY) == false) {
                serviceNode.update(false, null, false, null, null, null, true);
                serviceNode.onHide();
            }

            return !filterConfigured(layerNodes, serviceNode.getChildren()).isEmpty();

        } catch (Exception e) {
            throw ThrowableUtil.wrap("FAILED :: set WMS layer configured map-visible", e);
        }
    }

    /**
     * Makes hidden ancestors map visible only while the parent resource exists and has no native
     * name; unlike propagateMapVisible, a parent resource with a native name ends the walk. The
     * stop rules on the user parent are the same.
     */
    private static void propagateImplicit(final UserTocNode<?> node, final AResourceLayerWms<?, ?> resource,
            final int maxLayers) {

        final UserTocNode<?> parentNode = node.getParentNode();

        if (parentNode == null || parentNode.isNested() || parentNode.hasRootGroupParent() == true
                || parentNode.isVisible(NodeScope.THIS_NODE_ONLY) == true) {
            return;
        }

        final AResourceLayerWms<?, ?> resourceParent = resource.getParent();
        if (!(resourceParent != null && resourceParent.getNativeName() == null)) {
            return;
        }

        parentNode.update(true, null, false, null, null, null, false);
        Logs.CONFIG.debug(String.format("Implicitly configured WMS layer :: map visible node @ level %s: %s",
                maxLayers - 1, parentNode.getLabel2()));

        propagateImplicit(parentNode, resourceParent, maxLayers - 1);
    }

    /**
     * Returns the first layer info whose resource identifier equals the node identifier, which is
     * the same result findConfiguredLayer gives, written as a loop.
     */
    private static Optional<TocLayerInfo> findLayerInfo(final Collection<TocLayerInfo> nodes,
            final UserTocNode<?> serviceNode) {
        for (final TocLayerInfo node : nodes) {
            if (StringUtils.equals(serviceNode.getIdentifier(), node.getWmsLayer().getIdentifier())) {
                return Optional.of(node);
            }
        }
        return Optional.empty();
    }

}
