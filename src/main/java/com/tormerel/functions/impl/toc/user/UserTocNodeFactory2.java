/*
 * Contract for building a user's TOC from project TOC nodes: layer nodes, map service and portal
 * item root nodes, service groups, the basemap group and filtered views. Plain creators take an
 * explicit access flag. The Checked variants and the group builders take the allowed services, the
 * target GUI and a timed action that records each decision.
 */
package com.tormerel.functions.impl.toc.user;

import com.tormerel.core.client.gui.EGui;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.toc.project.LayerTocNode;
import com.tormerel.functions.impl.toc.project.MapServiceGroupNode;
import com.tormerel.functions.impl.toc.project.MapServiceNode;
import com.tormerel.functions.impl.toc.project.PortalItemNode;
import com.tormerel.functions.impl.toc.project.ProjectBasemapToc;
import com.tormerel.functions.impl.toc.project.ProjectNode;
import com.tormerel.functions.impl.toc.user.filter.UserTocFilterableNode;
import com.tormerel.functions.impl.toc.user.filter.match.PredicateGroup;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.util.List;
import java.util.Optional;

public interface UserTocNodeFactory2 {

    AUserTocBaseLayerNode<?, ?> createLayerNode(UserTocContext context, AUserTocBaseGroupNode<?, ?> parent, LayerTocNode<?> projectNode, Optional<AuthorizableUserLayer> userLayer,  boolean isVisible, List<AuthorizableUserLayer> userLayers);

    /**
     * Builds nodes for the layers of a project node; isVisible and the user layer list decide
     * which layers get a node.
     */
    List<AUserTocBaseLayerNode<?, ?>> createLayerNodes(UserTocContext context, AUserTocBaseGroupNode<?, ?> parent, ProjectNode<LayerTocNode<?>> projectNode, boolean isVisible, List<AuthorizableUserLayer> userLayers);

    UserTocMapServiceRootNode createMapServiceRootNode(UserTocContext context, MapServiceNode parent, UserTocMapServiceGroupRootNode group, boolean hasAccess);

    /**
     * May return null, as DefaultUserTocNodeFactory does for a service whose configuration is
     * disabled, so callers must handle null.
     */
    UserTocMapServiceRootNode createMapServiceRootNodeChecked(UserTocContext context, MapServiceNode mapServiceNode, UserTocMapServiceGroupRootNode node, List<MapService> allowedServices, EGui gui, TimedAction action);

    UserTocPortalItemRootNode createPortalItemRootNode(UserTocContext context, PortalItemNode parent, boolean hasAccess);

    /**
     * DefaultUserTocNodeFactory also returns null here for a disabled portal item. Allowed entries
     * are LayerConfig rather than MapService.
     */
    UserTocPortalItemRootNode createPortalItemRootNodeChecked(UserTocContext context, PortalItemNode portalItemNode, List<LayerConfig> allowedServices, EGui gui, TimedAction action);

    UserTocMapServiceGroupRootNode createMapServiceGroupRootNode(UserTocContext context, MapServiceGroupNode parent, List<MapService> allowedServices, EGui gui, TimedAction action);

    BasemapUserToc createGroupNode(UserTocContext context, ProjectBasemapToc projectBasemapToc, List<MapService> allowedServices, EGui gui, TimedAction action);

    /**
     * Both arguments are required, and the default implementation returns null when the node
     * yields no filtered result.
     */
    UserTocFilterableNode createFilter(UserTocNode<?> baseNode, PredicateGroup predicateGroup);
}
