/*
 * Implements the user table-of-contents property operations as thin wrappers over a
 * UserTocContext. Each method validates its arguments and looks up a node by path or JSXID, either
 * through the context or under the basemap root node. It then changes the node's flags,
 * transparency, timeout or layer order, and many methods finish with a full-tree refresh on the
 * context. The class is a Guice singleton with no fields, so all state lives in the context passed
 * in. Because one shared instance serves every caller, the synchronized methods serialize on it.
 */
package com.tormerel.functions.impl.toc.user;

import com.google.inject.Singleton;
import com.tormerel.comm.beans.wocomm_cs.PORTAL_ITEM_PROPERTIES;
import com.tormerel.comm.beans.wocomm_cs.SERVICE_PROPERTIES;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.ChildLayer;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.Transparency;
import com.tormerel.functions.geoserver.ValidityStatus;
import com.tormerel.functions.impl.toc.text.BasemapUtils;
import com.tormerel.functions.impl.toc.user.scope.ExpansionMode;
import com.tormerel.functions.impl.toc.user.scope.NodeScope;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

@Singleton
public class UserTocService implements UserTocPropertyUpdater {

    /**
     * The tree is saved before the flags change, but only when a visibility value is given.
     * visible and expand go into the first and third setFlags slots. An identifier that resolves
     * to no node is ignored without error.
     */
    @Override
    public synchronized void setPortalItemFlags(final UserTocContext context, final String identifier,
                                                final Boolean visible, final Boolean expand) {
        Validate.notNull(context);
        Validate.notBlank(identifier);
        if (visible != null)
            context.saveTree();
        final UserTocNode node = context.findNode(identifier);
        if (node != null)
            node.setFlags(visible, null, expand, null, null, null, true);
    }

    /**
     * Walks from the node up to the root by recursing on each parent's full path, expanding every
     * parent on the way. In exclusive-visibility mode, a node that is not visible on its own first
     * makes every node invisible. Each level refreshes the whole tree, so a node three levels
     * below the root triggers four refreshes. The chain stops at the root, or at the first path
     * findNode cannot resolve.
     */
    @Override
    public void applyNodeChange(final UserTocContext context, final String path) {
        Validate.notNull(context);
        Validate.notBlank(path);
        final UserTocNode node = context.findNode(path);
        if (node != null) {
            if (context.isExclusiveVisibility() && !node.isVisible(NodeScope.THIS_NODE_ONLY))
                setAllVisible(context, false);
            final UserTocNode parent = node.getParent();
            if (parent != null) {
                parent.setExpanded(true);
                applyNodeChange(context, parent.getFullPath());
            }
            context.refreshTree(ExpansionMode.FULL_TREE);
        }
    }

    /**
     * Unlike setPortalItemFlags, a missing group node throws here. A layer node has its layer type
     * resolved before the node is expanded.
     */
    @Override
    public synchronized void clearNode(final UserTocContext context, final String groupJsxid) {
        Validate.notNull(context);
        Validate.notBlank(groupJsxid);
        final UserTocNode node = context.findGroupNode(groupJsxid);
        if (node == null)
            throw ThrowableUtil.create(String.format("FAILED :: TOC node with JSXID %s does NOT exist.", groupJsxid));
        if (node instanceof UserTocLayerNode)
            ((UserTocLayerNode) node).resolveLayerType();
        node.setFlags(null, null, Boolean.TRUE, null, null, null, true);
    }

    /**
     * Only base-layer nodes whose resource is a ChildLayer are re-sorted, and any other base-layer
     * resource throws. Nodes that are not base-layer nodes skip straight to the refresh.
     */
    @Override
    public synchronized void setSubactions(final UserTocContext context, final String jsxid,
                                           final Subaction_List subactions) {
        Validate.notNull(context);
        Validate.notNull(subactions);
        Validate.notBlank(jsxid);
        final UserTocNode node = context.findGroupNode(jsxid);
        if (node == null)
            throw ThrowableUtil.create(String.format("FAILED :: TOC node with JSXID %s does NOT exist.", jsxid));
        if (node instanceof AUserTocBaseLayerNode) {
            final AUserTocBaseLayerNode<?, ?> layerNode = (AUserTocBaseLayerNode<?, ?>) node;
            if (layerNode.getLayerResource() instanceof ChildLayer)
                resortLayerNode(layerNode, subactions);
            else
                throw ThrowableUtil.wrap(
                        "FAILED :: invalid type of layer :: only temporary layers are allowed to be resorted",
                        (Throwable) null);
        }
        context.refreshTree(ExpansionMode.FULL_TREE);

    }

    /**
     * Forwards the subaction list unchanged to the context and refreshes the tree.
     * removeSubactions has the same body.
     */
    @Override
    public void addSubactions(final UserTocContext context, final String path, final Subaction_List subactions) {
        Validate.notNull(context);
        Validate.notNull(subactions);
        Validate.notBlank(path);
        context.sendSubaction(path, subactions);
        context.refreshTree(ExpansionMode.FULL_TREE);
    }

    /**
     * Only the transparency is taken from the properties; it is converted from its BigInteger form
     * by Transparency.ofBigInteger.
     */
    @Override
    public void updatePortalItemProperties(final UserTocContext context, final String path,
                                           final PORTAL_ITEM_PROPERTIES portalItemProperties) {
        Validate.notNull(context);
        Validate.notNull(portalItemProperties);
        Validate.notBlank(path);
        context.findPortalItemNode(path).setTransparency(Transparency.ofBigInteger(portalItemProperties.getTransparency()));
    }

    @Override
    public synchronized void removeSubactions(final UserTocContext context, final String path,
                                              final Subaction_List subactions) {
        Validate.notNull(context);
        Validate.notNull(subactions);
        Validate.notBlank(path);
        context.sendSubaction(path, subactions);
        context.refreshTree(ExpansionMode.FULL_TREE);
    }

    /**
     * For example, a timeout of 30 becomes 30000. The third applyState argument, which receives a
     * scale range in applyRepmodel, is left null here.
     */
    @Override
    public synchronized void updateServiceProperties(final UserTocContext context, final String path,
                                                     final SERVICE_PROPERTIES serviceProps) {
        Validate.notNull(context);
        Validate.notNull(serviceProps);
        Validate.notBlank(path);
        // timeout is given in seconds and applied in milliseconds
        context.findMapServiceNode(path).applyState(Transparency.ofBigInteger(serviceProps.getTransparency()),
                serviceProps.getTimeout().intValue() * 1000, null);
    }

    /**
     * Visibility is set across the whole context, and then the full tree is refreshed so the
     * change shows.
     */
    @Override
    public synchronized void setAllVisible(final UserTocContext context, final boolean visible) {
        Validate.notNull(context);
        context.setAllVisible(visible);
        context.refreshTree(ExpansionMode.FULL_TREE);
    }

    /**
     * This method and the delegating methods below pass straight to the context, without argument
     * validation.
     */
    @Override
    public void resetAll(final UserTocContext context) {
        context.reloadTree();
    }

    @Override
    public void collapseAll(final UserTocContext context) {
        context.collapseAll();
    }

    @Override
    public void expandAll(final UserTocContext context) {
        context.reorderNodes();
    }

    @Override
    public void reloadAll(final UserTocContext context) {
        context.expandAll();
    }

    @Override
    public void applyLayerStates(final UserTocContext context, final Map<MapService<?>, ValidityStatus.Validity> stateMap) {
        context.applyNodeStyles(stateMap);
    }

    @Override
    public void saveState(final UserTocContext context) {
        context.notifyListeners();
    }

    @Override
    public void setOpacity(final UserTocContext context, final double value) {
        context.setOpacity(value);
    }

    /**
     * A jsxid equal to the basemap prefix addresses the basemap root itself, where only expand is
     * applied and visible is ignored. Any other jsxid addresses a child node, whose flags are set
     * with false as the last setFlags argument. A missing basemap root fails with an
     * AssertionError rather than an exception.
     */
    @Override
    public synchronized void setServiceFlags(final UserTocContext context, final String jsxid,
                                             final Boolean visible, final Boolean expand) {
        Validate.notNull(context);
        Validate.notBlank(jsxid);
        final UserTocNode2 basemapRoot = context.getRootNode();
        if (basemapRoot == null)
            throw new AssertionError("FAILED :: active basemap expected");
        if (StringUtils.equals(jsxid, BasemapUtils.prefix())) { // assume basemap prefix
            if (expand != null)
                basemapRoot.setExpanded(expand.booleanValue());
        } else {
            basemapRoot.findChildNode(jsxid).setFlags(visible, null, expand, null, null, null, false);
        }
    }

    /**
     * Follows the same steps as clearNode, except that the group node is looked up under the
     * basemap root instead of across the whole context.
     */
    @Override
    public synchronized void hideNode(final UserTocContext context, final String groupJsxid) {
        Validate.notNull(context);
        Validate.notBlank(groupJsxid);
        final UserTocNode2 basemapRoot = context.getRootNode();
        if (basemapRoot == null)
            throw new AssertionError("FAILED :: active basemap expected");
        final UserTocNode node = basemapRoot.findChildGroupNode(groupJsxid);
        if (node instanceof UserTocLayerNode)
            ((UserTocLayerNode) node).resolveLayerType();
        node.setFlags(null, null, Boolean.TRUE, null, null, null, true);
    }

    /**
     * Saves the tree once, then handles each search entry in turn. Each entry's Boolean serves
     * both as the visibility flag and as the last setFlags argument. Entries set to true and
     * entries set to false are both added to the result. Paths that resolve to no node are
     * skipped, so the list can be shorter than the map.
     */
    @Override
    public List<UserTocNode<?>> filterNodes(final UserTocContext context, final Map<String, Boolean> searchMap) {
        Validate.notNull(context);
        final List<UserTocNode<?>> visibleNodes = new ArrayList<>();
        context.saveTree();
        for (final Map.Entry<String, Boolean> mapEntry : searchMap.entrySet()) {
            final String path = mapEntry.getKey();
            final UserTocNode node = context.findNode(path);
            if (node != null) {
                node.setFlags(mapEntry.getValue(), null, null, null, null, null, mapEntry.getValue());
                visibleNodes.add(node);
            }
        }
        return visibleNodes;
    }

    /**
     * The service root works out the layer's new index from the subactions. That index is then
     * stored as a layer property on the service's map document, keyed by the node identifier.
     */
    private static void resortLayerNode(final AUserTocBaseLayerNode<?, ?> node, final Subaction_List subactionList) {
        final UserTocMapServiceRootNode serviceNode = node.getMapServiceRoot();
        final int layerIndex = serviceNode.applySubaction(node, subactionList);
        final MapDocument<?> mapDocument = serviceNode.getService();
        mapDocument.setLayerProperty(node.getIdentifier(), layerIndex);
    }
}
