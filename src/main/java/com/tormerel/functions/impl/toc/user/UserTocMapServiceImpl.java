/*
 * Builds and edits the user's table of contents of map services held in a UserTocContext. Each
 * public operation calls saveTree() on the context first. It then changes the context's node list,
 * layer nodes and all-nodes collections together, and some operations finish with applyChanges()
 * or updateTree(). Service nodes come from a MapServiceNode made by ProjectNodeBuilder, wrapped in
 * a root node by UserTocNodeFactory2. New services are placed by indexOfNode, which can fall back
 * to findDefaultIdentifier to choose the node to insert after.
 */
package com.tormerel.functions.impl.toc.user;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.Status_On_Off_List;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.DynamicLayer;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.SpatialService;
import com.tormerel.functions.geoserver.TocSubGroup;
import com.tormerel.functions.geoserver.ConfigurableLayer;
import com.tormerel.functions.impl.geodata.LayerPlacement;
import com.tormerel.functions.impl.querying.user.layer.StubQueryLayer;
import com.tormerel.functions.impl.toc.project.LayerTocNode;
import com.tormerel.functions.impl.toc.project.MapServiceNode;
import com.tormerel.functions.impl.toc.project.ProjectNodeBuilder;
import com.tormerel.functions.impl.toc.project.ProjectTocSettings;
import com.tormerel.functions.impl.toc.project.TocNode;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds no mutable state of its own beyond the two injected factories, so one shared instance
 * serves every context passed in.
 */
@Singleton
public class UserTocMapServiceImpl implements UserTocServiceNodeLoader {

    private final ProjectNodeBuilder projectFactory;
    private final UserTocNodeFactory2 nodeFactory;

    @Inject
    public UserTocMapServiceImpl(final ProjectNodeBuilder projectFactory,
                                 final UserTocNodeFactory2 nodeFactory) {
        this.projectFactory = projectFactory;
        this.nodeFactory = nodeFactory;
    }

    @Override
    public void populateMapService(
            final UserTocContext context,
            final MapService<?> service,
            final MapDocument<?> layerHistory,
            final TocSubGroup<?> groupLayer,
            final LayerPlacement placement,
            final ProjectTocSettings settings
    ) {
        context.saveTree();
        final UserTocMapServiceRootNode serviceNode = context.findMapServiceNode(service.getIdentifier());
        // Read before the group node is added, so this is the child count before insertion: with 3
        // existing children it is 3, and BOTTOM records 2; with no children BOTTOM records -1.
        final int serviceIndex = serviceNode.getChildCount();
        final LayerTocNode groupLayerNode = this.projectFactory.createLayerNode(groupLayer, settings);

        AuthorizableUserLayer layer = null;
        List<AuthorizableUserLayer> sublayers = new ArrayList<>();
        // For a dynamic group the layer is refreshed before its children are read. A configurable
        // child contributes its data layer only when that layer is non-null and the child is
        // minimized. Any other child is always wrapped in a StubQueryLayer. `layer` is overwritten
        // on each pass, so afterwards it holds the last child's value.
        if (groupLayer.getSettings() instanceof DynamicLayer) {
            DynamicLayer dynamictLayer = (DynamicLayer) groupLayer.getSettings();
            dynamictLayer.refreshLayer();
            List<DynamicLayer> dLayers = (List<DynamicLayer>) dynamictLayer.getChildLayers();
            for (DynamicLayer dl : dLayers) {
                if (dl instanceof ConfigurableLayer) {
                    final ConfigurableLayer configurable = (ConfigurableLayer) dl;
                    layer = configurable.getDataLayer();
                    configurable.refresh();
                    if (layer != null && configurable.isMinimized()) {
                        sublayers.add(layer);
                    }
                } else {
                    layer = new StubQueryLayer<>(dl.getMapServiceConfig(), dl);
                    sublayers.add(layer);
                }
            }
        }

        // This check is separate from the dynamic one above; when it matches, this data layer
        // replaces whatever the loop left in `layer`.
        if (groupLayer.getSettings() instanceof ConfigurableLayer) {
            final ConfigurableLayer configurable = (ConfigurableLayer) groupLayer.getSettings();
            layer = configurable.getDataLayer();
        }

        // `layer` is still null when neither branch assigned it, hence ofNullable; the flag passed
        // is true exactly when no sublayers were collected.
        final AUserTocBaseLayerNode groupNode = this.nodeFactory.createLayerNode(
                context, serviceNode, groupLayerNode, Optional.ofNullable(layer), sublayers.isEmpty(), sublayers
        );

        // Both placements attach the node the same way and only BOTTOM also records a layer
        // property; any other placement value adds nothing.
        switch (placement) {
            case TOP:
                serviceNode.setChildNode(groupNode);
                break;
            case BOTTOM:
                serviceNode.setChildNode(groupNode);
                layerHistory.setLayerProperty(groupLayer.getIdentifier(), serviceIndex - 1);
                break;
        }

        context.applyChanges();
    }

    @Override
    public void initServiceNode(
            final UserTocContext context,
            final MapService<?> service,
            final ProjectTocSettings settings
    ) {
        context.saveTree();
        final MapServiceNode node = this.projectFactory.createMapServiceNode(service,
                Status_On_Off_List.ON,
                Status_On_Off_List.ON,
                settings,
                context.getProject().getConfig());
        final UserTocMapServiceRootNode serviceNode = this.nodeFactory.createMapServiceRootNode(context, node, null,
                true);
        // The new root node's children are cleared before it is registered. It goes to the very
        // front of the node list, not to a position from indexOfNode.
        serviceNode.clearChildren();
        context.getNodeList().add(0, serviceNode);
        context.getLayerNodes().add(serviceNode);
        context.getAllNodes().addAll(serviceNode.getDescendantNodes());
    }

    @Override
    public MapDocument<?> createMapService(
            final UserTocContext context,
            final MapService<?> service,
            final String serviceGroup,
            final Boolean autoHideOverlay,
            final int autoHideAbove,
            final ProjectTocSettings settings
    ) {
        context.saveTree();
        final MapServiceNode node = this.projectFactory.createMapServiceNode(service,
                Status_On_Off_List.ON,
                Status_On_Off_List.ON,
                settings,
                context.getProject().getConfig());

        final UserTocMapServiceRootNode serviceNode = this.nodeFactory.createMapServiceRootNode(context, node, null,
                true);
        // Computed from the node list before the new node is inserted, so the insertion position
        // reflects the current order.
        final int index = indexOfNode(context, serviceGroup, service.getNodeType());
        context.getNodeList().add(index, serviceNode);
        context.getLayerNodes().add(serviceNode);

        // A null autoHideOverlay leaves all layer states untouched. Otherwise every layer is first
        // set to !autoHideOverlay, then forced off once its 1-based position passes a positive
        // autoHideAbove. Example: false with 2 turns layers 1 and 2 on and layers 3 onward off. A
        // value of 0 or less applies no limit.
        if (autoHideOverlay != null) {
            final Iterator<?> originalListIterator = serviceNode.iterator();
            int layerCount = 0;
            while (originalListIterator.hasNext()) {
                final AUserTocBaseLayerNode layerNode = (AUserTocBaseLayerNode) originalListIterator.next();
                layerNode.updateState(!autoHideOverlay, null, null, null, null, null, true);
                layerCount++;
                if (autoHideAbove > 0 && autoHideAbove < layerCount) {
                    layerNode.updateState(false, null,
                            null, null, null, null, true);
                }
            }
        }

        // Descendants are registered after the state updates above, so the all-nodes collection
        // receives the already adjusted nodes.
        context.getAllNodes().addAll(serviceNode.getDescendantNodes());
        return serviceNode.getService();
    }

    /**
     * Detaches the service node from all three context collections and then calls updateTree; the
     * node returned is the one just removed.
     */
    @Override
    public UserTocMapServiceRootNode findServiceNode(
            final UserTocContext context, final String mapServiceId)
    {
        context.saveTree();
        final UserTocMapServiceRootNode serviceNode = context.findMapServiceNode(mapServiceId);
        detachNode(context, serviceNode);
        context.updateTree();
        return serviceNode;
    }

    @Override
    public void registerService(
            final UserTocContext context,
            final MapService<?> parentService,
            final String locator
    ) {
        context.saveTree();
        final UserTocMapServiceRootNode parentNode = context.findMapServiceNode(parentService.getIdentifier());
        // The group node identifier is the parent service identifier combined with the locator, so
        // the same locator under different services gives different group nodes.
        final String groupNodeId = LayerDescriptorFactory.composeIdentifier(
                parentNode.getIdentifier(), locator
        );
        context.getAllNodes().remove(context.findGroupNode(groupNodeId));
        parentNode.removeChildByIdentifier(groupNodeId);
        // When the last group is removed, the now empty service node is detached from the context
        // as well.
        if (parentNode.getChildCount() == 0) {
            detachNode(context, parentNode);
        }
        context.applyChanges();
    }

    /**
     * Does not call saveTree or applyChanges; each caller wraps it in those calls.
     */
    private static void detachNode(
            final UserTocContext context,
            final UserTocMapServiceRootNode serviceNode
    ) {
        context.getAllNodes().removeAll(serviceNode.getDescendantNodes());
        context.getLayerNodes().remove(serviceNode);
        context.getNodeList().remove(serviceNode);
    }

    // Position right after the node with the given identifier, or 0 if there is none.
    private static synchronized int indexOfNode(
            final UserTocContext context, final String serviceGroup, final TocNode.NodeType type
    ) {
        String insertAfter = null;
        // User WMS services are only placed after an explicitly named group. Other types fall back
        // to the default identifier when no group is given.
        if (type == TocNode.NodeType.SERVICE_USER_WMS) {
            insertAfter = StringUtils.isBlank(serviceGroup) ? null : serviceGroup;
        } else {
            insertAfter = StringUtils.isBlank(serviceGroup) ? findDefaultIdentifier(context) : serviceGroup;
        }

        if (StringUtils.isBlank(insertAfter)) {
            return 0;
        }
        // Each group root node and each service inside other nodes counts as one position.
        // Example: list [groupA, X holding s1, s2] with insertAfter s2: groupA makes index 1, s1
        // makes 2, and s2 matches, returning 3.
        int index = 0;
        for (UserTocGroupNode groupNode : context.getNodeList()) {
            if (groupNode instanceof UserTocMapServiceGroupRootNode) {
                if (((UserTocMapServiceGroupRootNode) groupNode).getIdentifier().equals(insertAfter)) {
                    return index + 1;
                }
                index++;
            } else {
                for (UserTocMapServiceRootNode service : (List<UserTocMapServiceRootNode>) groupNode.getRootNodes()) {
                    if (service.getIdentifier().equals(insertAfter)) {
                        return index + 1;
                    }
                    index++;
                }
            }
        }
        return 0;
    }

    // Last group or service node before the first user-added or spatially matching service of each group.
    private static String findDefaultIdentifier(final UserTocContext context) {
        String defaultNode = null;
        // The spatial reference of the current group project's map service group is read once and
        // compared with every candidate service below.
        final MapServiceGroup group = GroupProjectSession.requireGroupProject().getMapConfig().getMapServiceGroup();
        for (UserTocGroupNode groupNode : context.getNodeList()) {
            if (groupNode instanceof UserTocMapServiceGroupRootNode) {
                defaultNode = ((UserTocMapServiceGroupRootNode) groupNode).getIdentifier();
            } else {
                for (UserTocMapServiceRootNode service : (List<UserTocMapServiceRootNode>) groupNode.getRootNodes()) {
                    // A user-added service ends the scan of this group's services only; later
                    // group nodes in the outer loop can still replace defaultNode.
                    if (service.isUserAdded()) {
                        break;
                    }
                    final MapService<?> mapService = service.getDescription();
                    final MapServiceLayer root = GeoServerFacade.INSTANCE.loadRaw(mapService);
                    // The scan also stops at a service whose acquireToken() returns false and
                    // whose raw root is a SpatialService supporting the project's spatial
                    // reference.
                    if (!mapService.acquireToken() && root instanceof SpatialService) {
                        final SpatialService indexService = (SpatialService) root;
                        if (indexService.supportsSpatialReference(group.getSpatialReference())) {
                            break;
                        }
                    }
                    defaultNode = service.getIdentifier();
                }
            }
        }
        // Null when the list is empty or the first service already stops the scan; indexOfNode
        // then returns 0.
        return defaultNode;
    }

}
