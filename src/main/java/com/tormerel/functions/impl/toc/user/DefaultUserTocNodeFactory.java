/*
 * Builds the current user's table-of-contents nodes from the project TOC tree, deciding for each
 * map service, portal item and layer whether the user gets a node, a denied node or none at all.
 * Basemap building walks the project children and turns service groups and single services into
 * root nodes through the checked methods, which drop disabled entries and deny those outside the
 * allowed list or not visible in the given GUI. Layer nodes are made per child of a project node,
 * and a layer the user may not see is left out and set invisible in its map document instead. Each
 * decision is recorded on the passed TimedAction as a lazily built message.
 */
package com.tormerel.functions.impl.toc.user;

import com.google.inject.Singleton;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.config.project.GROUPEDLAYER_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.TocNode;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.toc.project.LayerTocNode;
import com.tormerel.functions.impl.toc.project.MapServiceGroupNode;
import com.tormerel.functions.impl.toc.project.MapServiceNode;
import com.tormerel.functions.impl.toc.project.PortalItemNode;
import com.tormerel.functions.impl.toc.project.ProjectBasemapToc;
import com.tormerel.functions.impl.toc.project.ProjectGroupedLayerNode;
import com.tormerel.functions.impl.toc.project.ProjectItem;
import com.tormerel.functions.impl.toc.project.ProjectLayerNode;
import com.tormerel.functions.impl.toc.project.ProjectNode;
import com.tormerel.functions.impl.toc.user.filter.UserTocFilterableNode;
import com.tormerel.functions.impl.toc.user.filter.match.PredicateGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.Validate;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Holds no per-instance state, so the single Guice-managed instance serves every caller.
 */
@Singleton
public class DefaultUserTocNodeFactory implements UserTocNodeFactory2 {

    /**
     * Hidden-layer messages go to this user log, while failures building a layer node go to the
     * config log.
     */
    private static final Logger logger = Logs.USER;

    /**
     * Dispatches on the concrete project node type; any type other than the two handled ends in an
     * AssertionError.
     */
    @Override
    public AUserTocBaseLayerNode<?, ?> createLayerNode(UserTocContext context, AUserTocBaseGroupNode<?, ?> parent,
            LayerTocNode<?> projectLayerNode, Optional<AuthorizableUserLayer> userLayer, boolean isVisible,
            List<AuthorizableUserLayer> userLayers) {
        // Tested first, so a grouped layer never reaches the plain-layer branch even if it would
        // also match it.
        if (projectLayerNode instanceof ProjectGroupedLayerNode) {
            ProjectGroupedLayerNode groupedLayerNode = (ProjectGroupedLayerNode) projectLayerNode;
            GROUPEDLAYER_Config config = groupedLayerNode.getConfig();
            // Grouped layers are built by the context's TOC state and receive only the matched
            // user layer, not the visibility flag or the full list.
            return context.getTocState().createGroupedLayerNode(config, context, parent, groupedLayerNode, userLayer);
        }
        if (projectLayerNode instanceof ProjectLayerNode) {
            ProjectLayerNode layer = (ProjectLayerNode) projectLayerNode;
            return new MapServiceLayerNode(context, parent, layer, isVisible, userLayers);
        }
        throw new AssertionError("projectLayerNode");
    }

    /**
     * Returns nodes in project order, skipping null children, and a layer whose creation throws is
     * logged and skipped so the remaining layers are still built.
     */
    @Override
    public List<AUserTocBaseLayerNode<?, ?>> createLayerNodes(UserTocContext context, AUserTocBaseGroupNode<?, ?> parent,
            ProjectNode<LayerTocNode<?>> projectNode, boolean isVisible, List<AuthorizableUserLayer> userLayers) {
        // May be null; hideInaccessibleLayer then skips the map lookup.
        MapDocument<?> mapDocument = parent.getMapServiceRoot().getService();
        List<AUserTocBaseLayerNode<?, ?>> result = new ArrayList<>();
        // The loop holds the project node's monitor, so code that changes it under the same lock
        // cannot interleave with the iteration.
        synchronized (projectNode) {
            for (LayerTocNode<?> projectLayerNode : projectNode) {
                if (projectLayerNode == null) {
                    continue;
                }
                try {
                    addLayerNode(context, parent, isVisible, userLayers, mapDocument, projectLayerNode, result);
                } catch (Exception e) {
                    ThrowableUtil.logWarn(Logs.CONFIG, "failed to create layer node", e);
                }
            }
        }
        return result;
    }

    private void addLayerNode(UserTocContext context, AUserTocBaseGroupNode<?, ?> parent, boolean isVisible,
            List<AuthorizableUserLayer> userLayers, MapDocument<?> mapDocument, LayerTocNode<?> projectLayerNode,
            List<AUserTocBaseLayerNode<?, ?>> result) {
        // The layer ID is the string form of the config ID's value, and it is matched against user
        // layer identifiers ignoring case.
        MapLayer<?> mapLayer = projectLayerNode.getLayer().getMapLayer();
        String layerID = mapLayer.getConfigID().getValue().toString();
        Optional<AuthorizableUserLayer> userLayer = findUserLayer(userLayers, layerID);
        // layers the user may not see get no node and are hidden in the map service instead
        if (isVisible || userLayer.isPresent()){
            // With isVisible true every layer gets a node, matched or not; with false a layer with
            // ID "12" gets a node when the user layers include "12", whereas "7" with no match is
            // hidden.
            result.add(createLayerNode(context, parent, projectLayerNode, userLayer, isVisible, userLayers));
        } else {
            hideInaccessibleLayer(mapDocument, mapLayer, layerID);
        }
    }

    /**
     * The layer is looked up in the map document by its identifier rather than its config ID; with
     * no document only the debug message is written.
     */
    private static void hideInaccessibleLayer(MapDocument<?> mapDocument, MapLayer<?> mapLayer, String layerID) {
        // Guarded so the message string is built only when debug output is on.
        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuilder().append("The user can not see the layer ").append(layerID)
                    .append(". Exclude it from the TOC.").toString());
        }
        if (mapDocument != null) {
            TocNode<?> tocNode = mapDocument.findNode(mapLayer.getIdentifier());
            if (tocNode != null) {
                tocNode.getVisibility2().setVisible(false);
            } else if (logger.isEnabledFor(Level.WARN)) {
                logger.warn(String.format("mantis 44843: ANALYSE :: access to layer with ID '%s' and resource configuration ID '%s' denied for current user, but can not set layer TOC invisible since this layer description is not available for map service '%s'",
                        mapLayer.getIdentifier(), layerID, mapDocument.getLayerTree().getServiceName()));
            }
        }
    }

    /**
     * Creates the node without any disabled, allowed-list or GUI checks.
     */
    @Override
    public UserTocMapServiceRootNode createMapServiceRootNode(UserTocContext context, MapServiceNode parent,
            UserTocMapServiceGroupRootNode group, boolean hasAccess) {
        return new UserTocMapServiceRootNode(context, parent, group, hasAccess);
    }

    /**
     * Returns null for a disabled service; otherwise the node is always returned and only its
     * denied flag carries the outcome.
     */
    @Override
    public UserTocMapServiceRootNode createMapServiceRootNodeChecked(UserTocContext context, MapServiceNode parent, UserTocMapServiceGroupRootNode group, List<MapService> allowedServices, EGui gui, TimedAction action) {
        if (parent.getService().getServiceConfig().isDisabled()) {
            action.addValues(() -> "ignoring the node " + parent.getDisplayName() + ". configuration of the service is disabled");
            return null;
        }
        // Created with hasAccess false, and access is then expressed through deny.
        UserTocMapServiceRootNode newNode = createMapServiceRootNode(context, parent, group, false);
        if (!allowedServices.contains(parent.getService())) {
            newNode.deny();
        }
        // Either check alone denies the node, so a listed service that is hidden in this GUI still
        // ends up denied.
        if (!parent.getService().isVisibleIn(gui)) {
            newNode.deny();
        }
        // The lambda reads isDenied only when the message is built, which is after both checks
        // have run.
        action.addValues(() -> "create the node " + (newNode.isDenied() ? "(denied) " : "") + newNode.toString());
        return newNode;
    }

    /**
     * The group node is returned even when every child is disabled and it ends up with no
     * children.
     */
    @Override
    public UserTocMapServiceGroupRootNode createMapServiceGroupRootNode(UserTocContext context, MapServiceGroupNode parent,
            List<MapService> allowedServices, EGui gui, TimedAction action) {
        UserTocMapServiceGroupRootNode newNode = new UserTocMapServiceGroupRootNode(context, parent);
        for (MapServiceNode mapServiceNode : parent.getChildren()) {
            UserTocMapServiceRootNode node = createMapServiceRootNodeChecked(context, mapServiceNode, newNode, allowedServices, gui, action);
            if (node != null) {
                newNode.addChild(node);
            }
        }
        return newNode;
    }

    @Override
    public UserTocPortalItemRootNode createPortalItemRootNode(UserTocContext context, PortalItemNode parent,
            boolean hasAccess) {
        return new UserTocPortalItemRootNode(context, parent, hasAccess);
    }

    /**
     * Same rules as the map service variant, with the item compared by contains against the
     * allowed layer configs.
     */
    @Override
    public UserTocPortalItemRootNode createPortalItemRootNodeChecked(UserTocContext context, PortalItemNode parent, List<LayerConfig> allowedServices, EGui gui, TimedAction action) {
        if (parent.getItem().isDisabled()) {
            action.addValues(() -> "ignoring the node " + parent.getDisplayName() + ". configuration of the portal item is disabled");
            return null;
        }
        UserTocPortalItemRootNode newNode = createPortalItemRootNode(context, parent, false);
        if (!allowedServices.contains(parent.getItem())) {
            newNode.deny();
        }
        if (!parent.getItem().isVisibleIn(gui)) {
            newNode.deny();
        }
        action.addValues(() -> "create the node " + (newNode.isDenied() ? "(denied) " : "") + newNode.toString());
        return newNode;
    }

    /**
     * Starts from a copy of the basemap's initial nodes and appends one node per child in order; a
     * child that is neither a service group nor a service throws and aborts the whole basemap.
     */
    @Override
    public BasemapUserToc createGroupNode(UserTocContext context, ProjectBasemapToc projectBasemapToc, List<MapService> allowedServices, EGui gui, TimedAction action) {
        List<UserTocNode<?>> childNodes = new ArrayList<>(projectBasemapToc.getInitialNodes());
        for (ProjectItem projectNode : projectBasemapToc.getChildren()) {
            if (projectNode instanceof MapServiceGroupNode) {
                MapServiceGroupNode mapServiceGroupNode = (MapServiceGroupNode) projectNode;
                UserTocNode<?> node = createMapServiceGroupRootNode(context, mapServiceGroupNode, allowedServices, gui, action);
                // Disabled services come back as null and are dropped here rather than added.
                CollectionUtils.addIgnoreNull(childNodes, node);
            } else if (projectNode instanceof MapServiceNode) {
                MapServiceNode mapServiceNode = (MapServiceNode) projectNode;
                // Services outside any group are built with a null group.
                UserTocNode<?> node = createMapServiceRootNodeChecked(context, mapServiceNode, null, allowedServices, gui, action);
                CollectionUtils.addIgnoreNull(childNodes, node);
            } else {
                throw new AssertionError("projectNode");
            }
        }
        return new BasemapUserToc(projectBasemapToc, childNodes);
    }

    @Override
    public UserTocFilterableNode createFilter(UserTocNode<?> node, PredicateGroup predicateGroup) {
        Validate.notNull(node);
        Validate.notNull(predicateGroup);
        // Maps an empty filter result to null, so callers get null when the node has no filtered
        // form; null arguments are rejected with NullPointerException before this.
        return node.filter(predicateGroup).orElseGet(() -> null);
    }

    /**
     * Returns the first user layer whose identifier equals the layer ID ignoring case, so "Roads"
     * matches "ROADS"; a null or empty list yields empty at once.
     */
    private static Optional<AuthorizableUserLayer> findUserLayer(List<AuthorizableUserLayer> source, String layerID) {
        if (CollectionUtils.isEmpty(source)) {
            return Optional.empty();
        }
        for (AuthorizableUserLayer check : source) {
            if (layerID.equalsIgnoreCase(check.getIdentifier())) {
                return Optional.of(check);
            }
        }
        return Optional.empty();
    }
}
