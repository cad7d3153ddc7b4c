/*
 * Handles table-of-contents commands for a user's map content: moving portal items, services,
 * service groups and layers, and changing a node's dynamic or cache state. Each handler first
 * changes the UserToc2 model, then builds SERVICE_TOC_Client entries from the updated node tree
 * and stores them in the response as one service collection. Visibility is checked on the node
 * itself and up its parent chain. A service root's content state, dirty or synchronized, chooses
 * between an update event and an on event. updateLayer and listServices share the same collect
 * helpers, so both build the same clients for the same node.
 */
package com.tormerel.functions.controller.toccontent;

import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.SERVICE_TOC_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.beans.wocomm_cs.TOC_DISPLAY_TYPE_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.functions.controller.TocCommandHandler;
import com.tormerel.functions.geoserver.ControllerProvider;
import com.tormerel.functions.geoserver.DisplayOptions;
import com.tormerel.functions.geoserver.ServiceLayerGroup;
import com.tormerel.functions.geoserver.TocNodeFactory;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.toc.text.BasemapUtils;
import com.tormerel.functions.impl.toc.text.ContentEvent;
import com.tormerel.functions.impl.toc.text.ContentState;
import com.tormerel.functions.impl.toc.user.AUserTocBaseGroupNode;
import com.tormerel.functions.impl.toc.user.MapServiceLayerNode;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.UserTocLayerNode;
import com.tormerel.functions.impl.toc.user.UserTocMapServiceGroupRootNode;
import com.tormerel.functions.impl.toc.user.UserTocMapServiceRootNode;
import com.tormerel.functions.impl.toc.user.UserTocNode;
import com.tormerel.functions.impl.toc.user.UserTocPortalItemRootNode;
import com.tormerel.functions.impl.toc.user.scope.NodeScope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Acts as command handler, controller provider and node factory at once, so getDrawController and
 * createRootNode are called on this same instance.
 */
class TocContentController
        implements TocCommandHandler, ControllerProvider, TocNodeFactory {

    /**
     * Looked up once, when the class is initialized, so the injector must be set up before this
     * class is first used; isCorejs is then read on each call.
     */
    private final static GuiResolver clientSettings = InjectorHolder
            .getInjector().getInstance(GuiResolver.class);

    /**
     * The model is moved before the root node is looked up, so the client is built from the node
     * at its new position. A root group built with default options is passed alongside it to
     * createMovedClient.
     */
    @Override
    public void movePortalItem(UserToc2 ucx, String nodeId, Subaction_List subaction,
            RES_Client respClient) {
        ucx.movePortalItem(nodeId, subaction);
        UserTocPortalItemRootNode rootNode = ucx.getPortalItemRootNode(nodeId);

        ServiceLayerGroup groupVisualized = createRootNode(
                DisplayOptions.DEFAULT, ucx, null);
        SERVICE_TOC_Client client = getDrawController().createMovedClient(rootNode, ucx,
                groupVisualized, ContentEvent.CONTENT_MOVE);
        sendClient(respClient, client);
    }

    /**
     * Follows the same sequence as movePortalItem, but for a map service root node.
     */
    @Override
    public void moveService(UserToc2 ucx, String nodeId, Subaction_List subaction,
            RES_Client respClient) {
        ucx.moveMapService(nodeId, subaction);
        UserTocMapServiceRootNode rootNode = ucx.getMapServiceRootNode(nodeId);
        ServiceLayerGroup groupVisualized = createRootNode(
                DisplayOptions.DEFAULT, ucx, null);
        SERVICE_TOC_Client client = getDrawController().createMovedClient(rootNode, ucx,
                groupVisualized, ContentEvent.CONTENT_MOVE);
        sendClient(respClient, client);
    }

    /**
     * The model always moves, but a client is built and sent only when isCorejs is true; otherwise
     * the response's service collection is left unset.
     */
    @Override
    public void moveServiceGroup(UserToc2 ucx, String nodeId, Subaction_List subaction,
            RES_Client respClient) {
        ucx.moveMapService(nodeId, subaction);

        if (clientSettings.isCorejs()) {
            AUserTocBaseGroupNode<?, ?> baseGroupNode = ucx.getBaseGroupNode(nodeId);
            ServiceLayerGroup groupVisualized = createRootNode(
                    DisplayOptions.DEFAULT, ucx, null);
            SERVICE_TOC_Client client = getDrawController().createMovedClient(baseGroupNode, ucx,
                    groupVisualized, ContentEvent.CONTENT_MOVE);

            sendClient(respClient, client);
        }
    }

    /**
     * The move is always applied to the model. A client is sent only when isCorejs is true and the
     * owning service has more than one child, so a service with zero or one child sends nothing.
     */
    @Override
    public void moveLayer(UserToc2 ucx, String nodeId, Subaction_List subaction,
            RES_Client respClient) {
        ucx.moveLayer(nodeId, subaction);

        if (clientSettings.isCorejs()) {
            UserTocMapServiceRootNode rootNode = ucx.getServiceRootOf(nodeId);

            if (rootNode.getChildCount() > 1) {
                SERVICE_TOC_Client client = getDrawController().createClient(rootNode,
                        ContentEvent.CONTENT_UPDATE);
                sendClient(respClient, client);
            }
        }
    }

    /**
     * Basemap ids take their own path: only the basemap state is stored, and the response gets
     * neither a display type nor a service collection.
     */
    @Override
    public void updateLayer(UserToc2 ucx, String nodeId, Boolean dynamicState,
            Boolean cacheState, TOC_DISPLAY_TYPE_Client displayType,
            Subaction_List subaction, RES_Client respClient) {
        if (BasemapUtils.isBasemapId(nodeId)) {
            ucx.setBasemapState(nodeId, dynamicState, cacheState);
            return;
        }

        ucx.setNodeState(nodeId, dynamicState, cacheState);

        // && binds tighter than ||, so the display type is set for either state subaction, or for
        // any subaction when dynamicState is TRUE and the model requires a display type.
        if (Subaction_List.SET___CACHESTATE.equals(subaction)
                || Subaction_List.SET___DYNAMICSTATE.equals(subaction)
                || dynamicState == Boolean.TRUE && ucx.requiresDisplayType()) {
            respClient.setTOC_DISPLAY_TYPE(displayType);
        }

        // Expand/collapse builds no clients. For any other subaction, the node's concrete type
        // picks the collector. MapServiceLayerNode is tested before UserTocLayerNode, so a node
        // matching both goes to collectDynamicClients. A node of none of these types leaves the
        // collection unset.
        if (!Subaction_List.EXPAND___COLLAPSE.equals(subaction)) {
            UserTocNode<?> node = ucx.getNode(nodeId);
            List<SERVICE_TOC_Client> clients;

            if (node instanceof UserTocPortalItemRootNode) {
                UserTocPortalItemRootNode rootNode = (UserTocPortalItemRootNode) node;

                clients = collectPortalClients(rootNode);
                sendClients(respClient, clients);
            } else if (node instanceof UserTocMapServiceGroupRootNode) {
                UserTocMapServiceGroupRootNode rootNode = (UserTocMapServiceGroupRootNode) node;

                clients = collectGroupClients(rootNode);
                sendClients(respClient, clients);
            } else if (node instanceof UserTocMapServiceRootNode) {
                UserTocMapServiceRootNode rootNode = (UserTocMapServiceRootNode) node;

                clients = collectServiceClients(rootNode);
                sendClients(respClient, clients);
            } else if (node instanceof MapServiceLayerNode) {
                MapServiceLayerNode layerNode = (MapServiceLayerNode) node;
                UserTocMapServiceRootNode rootNode = ucx.getServiceRootOf(nodeId);

                clients = collectDynamicClients(rootNode, layerNode);
                sendClients(respClient, clients);
            } else if (node instanceof UserTocLayerNode) {
                UserTocLayerNode<?> layerNode = (UserTocLayerNode<?>) node;
                UserTocMapServiceRootNode rootNode = ucx.getServiceRootOf(nodeId);

                clients = collectLayerClients(rootNode, layerNode);
                sendClients(respClient, clients);
            }
        }
    }

    /**
     * Builds clients for every service in a group. Each child is cast to
     * UserTocMapServiceRootNode, so a group must hold only service root nodes. A visible group
     * hands each service to collectServiceClients, which still applies that service's own
     * visibility. A hidden group turns everything off: each layer of a layer-based service gets
     * its own CONTENT_OFF client, and any other service gets one. Example: a hidden group with a
     * 3-layer layer-based service and one plain service yields 4 OFF clients.
     */
    private List<SERVICE_TOC_Client> collectGroupClients(
            UserTocMapServiceGroupRootNode rootNode) {
        // The capacity is only a hint; with layer-based services, the list can grow past the
        // group's child count.
        List<SERVICE_TOC_Client> groupClients = new ArrayList<>(
                rootNode.getChildCount());

        if (rootNode.isVisible(NodeScope.THIS_NODE_ONLY)) {
            for (UserTocNode<?> node : rootNode.getChildren()) {
                UserTocMapServiceRootNode serviceNode = (UserTocMapServiceRootNode) node;

                groupClients.addAll(collectServiceClients(serviceNode));
            }
        } else {
            for (UserTocNode<?> node : rootNode.getChildren()) {
                UserTocMapServiceRootNode serviceNode = (UserTocMapServiceRootNode) node;

                if (serviceNode.isLayerBased()) {
                    List<SERVICE_TOC_Client> clients = new ArrayList<>(
                            serviceNode.getChildCount());

                    (serviceNode.getChildren()).stream().forEach(
                            (child) -> clients.add(getDrawController().createClient(
                                    (UserTocLayerNode<?>) child,
                                    ContentEvent.CONTENT_OFF)));
                    groupClients.addAll(clients);
                } else {
                    groupClients.add(getDrawController().createClient(serviceNode,
                            ContentEvent.CONTENT_OFF));
                }
            }
        }
        return groupClients;
    }

    /**
     * Returns the clients that updateLayer would send for the same node, using the same type order
     * and collectors. Any other node type gives null. For layer nodes, the collectors still mark
     * the owning service dirty as a side effect.
     */
    @Override
    public List<SERVICE_TOC_Client> listServices(UserToc2 ucx, UserTocNode<?> tocNode) {
        List<SERVICE_TOC_Client> clients;

        if (tocNode instanceof UserTocPortalItemRootNode) {
            UserTocPortalItemRootNode rootNode = (UserTocPortalItemRootNode) tocNode;

            clients = collectPortalClients(rootNode);
            return clients;
        }

        if (tocNode instanceof UserTocMapServiceGroupRootNode) {
            UserTocMapServiceGroupRootNode rootNode = (UserTocMapServiceGroupRootNode) tocNode;

            clients = collectGroupClients(rootNode);
            return clients;
        }

        if (tocNode instanceof UserTocMapServiceRootNode) {
            UserTocMapServiceRootNode rootNode = (UserTocMapServiceRootNode) tocNode;

            clients = collectServiceClients(rootNode);
            return clients;
        }

        if (tocNode instanceof MapServiceLayerNode) {
            MapServiceLayerNode layerNode = (MapServiceLayerNode) tocNode;
            UserTocMapServiceRootNode rootNode = ucx.getServiceRootOf(tocNode.getId());

            clients = collectDynamicClients(rootNode, layerNode);
            return clients;
        }

        if (tocNode instanceof UserTocLayerNode) {
            UserTocLayerNode<?> layerNode = (UserTocLayerNode<?>) tocNode;
            UserTocMapServiceRootNode rootNode = ucx.getServiceRootOf(tocNode.getId());

            clients = collectLayerClients(rootNode, layerNode);
            return clients;
        }
        return null;
    }

    /**
     * Decides the clients for one service. A grouped service whose group chain is hidden gets
     * none. A visible layer-based service gets one client per layer child, ON or OFF by that
     * child's own visibility. A visible cached service gets one client carrying its content-state
     * event. A visible dynamic service gets that single client only under the conditions below.
     * Every other case falls through to OFF clients.
     */
    private List<SERVICE_TOC_Client> collectServiceClients(
            UserTocMapServiceRootNode rootNode) {
        // Collections.emptyList is immutable, unlike the ArrayLists returned elsewhere, so callers
        // may only read this result or addAll it into their own list.
        if (rootNode.isGrouped()
                && !rootNode.getParent().isVisible(NodeScope.THIS_NODE_AND_PARENT_NODES)) {
            return Collections.emptyList();
        }

        if (rootNode.isVisible(NodeScope.THIS_NODE_ONLY)) {
            if (rootNode.isLayerBased()) {
                // Children that are not UserTocLayerNode are filtered out here, so in the visible
                // case they get no client.
                List<UserTocNode<?>> collect = rootNode
                        .getChildren().stream().filter(
                                (child) -> child instanceof UserTocLayerNode<?>)
                        .collect(Collectors.toList());

                List<SERVICE_TOC_Client> arrayList = new ArrayList<>(
                        collect.size());
                ContentEvent rootEvent = null;

                for (UserTocNode<?> node : collect) {
                    UserTocLayerNode layerNode = (UserTocLayerNode) node;

                    ContentEvent ourEvent;

                    if (layerNode.isVisible(NodeScope.THIS_NODE_ONLY)) {
                        ourEvent = ContentEvent.CONTENT_ON;
                    } else {
                        ourEvent = ContentEvent.CONTENT_OFF;
                    }
                    arrayList.add(
                            getDrawController().createClient(layerNode, ourEvent));
                }
                return arrayList;
            }
            switch (rootNode.getServiceType()) {
                case DYNAMIC: {
                    // Sent whole when it has no children or at least one visible layer
                    long childCount = rootNode.getChildren().stream()
                            .filter((child) -> child instanceof UserTocLayerNode<?>)
                            .filter((child) -> child.isVisible(
                                    NodeScope.THIS_NODE_ONLY))
                            .collect(Collectors.counting());
                    // Example: a service has 3 layer children and none is visible. The visible
                    // count is 0 and getChildCount is 3, so this return is skipped and the
                    // MapServiceLayerNode loop decides. If none of those resolves, break leads to
                    // the single OFF client at the end.
                    if (rootNode.getChildCount() == 0L || childCount > 0L) {
                        return new ArrayList<>(Arrays.asList(getDrawController()
                                .createClient(rootNode, contentStateOf(rootNode))));
                    }
                    List<UserTocNode<?>> collect = rootNode
                            .getChildren().stream().filter(

                                    (child) -> child instanceof MapServiceLayerNode)
                            .collect(Collectors.toList());

                    // The first MapServiceLayerNode whose resolveLayerType returns true is enough
                    // to send the whole service; the remaining children are not checked.
                    for (UserTocNode<?> node : collect) {
                        MapServiceLayerNode layerNode = (MapServiceLayerNode) node;
                        if (layerNode.resolveLayerType()) {
                            return new ArrayList<>(Arrays.asList(getDrawController()
                                    .createClient(rootNode, contentStateOf(rootNode))));
                        }
                    }

                    break;
                }
                case CACHED:
                    return new ArrayList<>(Arrays.asList(getDrawController()
                            .createClient(rootNode, contentStateOf(rootNode))));
                default:
                    break;
            }
        }
        // Reached for hidden services, for visible dynamic services that returned nothing above,
        // and for service types other than DYNAMIC and CACHED. Visible layer-based services have
        // already returned. Unlike the filtered branch above, every child is cast here, so all
        // children of a layer-based service must be UserTocLayerNode.
        if (rootNode.isLayerBased()) {
            List<SERVICE_TOC_Client> arrayList = new ArrayList<>(
                    rootNode.getChildCount());

            (rootNode.getChildren()).stream().forEach((child) -> arrayList
                    .add(getDrawController().createClient((UserTocLayerNode<?>) child,
                            ContentEvent.CONTENT_OFF)));

            return arrayList;
        }

        return new ArrayList<>(Arrays.asList(getDrawController()
                .createClient(rootNode, ContentEvent.CONTENT_OFF)));
    }

    /**
     * Handles a state change on one map service layer. Marking the service dirty first means any
     * whole-service client built afterwards carries CONTENT_UPDATE rather than CONTENT_ON, whether
     * built here or through collectServiceClients. When the layer's parent chain is hidden,
     * nothing is returned, but the dirty mark stays.
     */
    private List<SERVICE_TOC_Client> collectDynamicClients(
            UserTocMapServiceRootNode rootNode, MapServiceLayerNode node) {
        rootNode.setContentState(ContentState.CONTENT_DIRTY);

        if (node.getParent().isVisible(NodeScope.THIS_NODE_AND_PARENT_NODES)) {
            // A hidden layer reruns the full service decision, because the service may now have no
            // visible layers. A visible layer only needs the service redrawn with CONTENT_UPDATE.
            if (!node.isVisible(NodeScope.THIS_NODE_ONLY)) {
                return collectServiceClients(rootNode);
            }
            return new ArrayList<>(
                    Arrays.asList(getDrawController().createClient(rootNode,
                            ContentEvent.CONTENT_UPDATE)));
        }

        return Collections.emptyList();
    }

    /**
     * Same shape as collectDynamicClients, but for general layer nodes. A layer-based service
     * sends only this layer, ON or OFF by its own visibility, instead of the whole service.
     * Example: a hidden layer in a visible layer-based service yields one OFF client for that
     * layer.
     */
    private List<SERVICE_TOC_Client> collectLayerClients(
            UserTocMapServiceRootNode rootNode,
            UserTocLayerNode<? extends ServiceMarker> node) {
        rootNode.setContentState(ContentState.CONTENT_DIRTY);

        if (node.getParent().isVisible(NodeScope.THIS_NODE_AND_PARENT_NODES)) {
            if (rootNode.isLayerBased()) {
                ContentEvent ourEvent;

                if (node.isVisible(NodeScope.THIS_NODE_ONLY)) {
                    ourEvent = ContentEvent.CONTENT_ON;
                } else {
                    ourEvent = ContentEvent.CONTENT_OFF;
                }
                return new ArrayList<>(Arrays.asList(getDrawController()
                        .createClient(node, ourEvent)));
            }

            if (!node.isVisible(NodeScope.THIS_NODE_ONLY)) {
                return collectServiceClients(rootNode);
            }
            return new ArrayList<>(
                    Arrays.asList(getDrawController().createClient(rootNode,
                            ContentEvent.CONTENT_UPDATE)));
        }

        return Collections.emptyList();
    }

    /**
     * A portal item always yields exactly one client: its content-state event when visible,
     * CONTENT_OFF otherwise.
     */
    private List<SERVICE_TOC_Client> collectPortalClients(
            UserTocPortalItemRootNode rootNode) {
        if (rootNode.isVisible(NodeScope.THIS_NODE_ONLY)) {
            return new ArrayList<>(
                    Arrays.asList(getDrawController().createClient(rootNode,
                            contentStateOf(rootNode))));
        }
        return new ArrayList<>(Arrays.asList(getDrawController()
                .createClient(rootNode, ContentEvent.CONTENT_OFF)));
    }

    /**
     * Maps DIRTY to CONTENT_UPDATE and SYNCHRONIZED to CONTENT_ON. Any other state reaches the
     * AssertionError, so a new ContentState constant needs a case here and in the portal-item
     * overload.
     */
    private static ContentEvent contentStateOf(
            UserTocMapServiceRootNode rootNode) {
        switch (rootNode.getContentState()) {
            case CONTENT_DIRTY:
                return ContentEvent.CONTENT_UPDATE;
            case CONTENT_SYNCHRONIZED:
                return ContentEvent.CONTENT_ON;
        }
        throw new AssertionError("content node state");
    }

    /**
     * Same mapping as the service-root overload, applied to a portal item root's content state.
     */
    private static ContentEvent contentStateOf(
            UserTocPortalItemRootNode rootNode) {
        switch (rootNode.getContentState()) {
            case CONTENT_DIRTY:
                return ContentEvent.CONTENT_UPDATE;
            case CONTENT_SYNCHRONIZED:
                return ContentEvent.CONTENT_ON;
        }
        throw new AssertionError("content node state");
    }

    /**
     * Wraps the single client in a mutable list. Each call replaces SERVICE_COLLECTION, which is
     * why each handler sends only once.
     */
    private void sendClient(RES_Client respClient, SERVICE_TOC_Client client) {
        respClient.setSERVICE_COLLECTION(
                getDrawController().createServiceCollection(new ArrayList<>(Arrays.asList(client))));
    }

    /**
     * Passes the list on unchanged. It may be the immutable empty list from a collector, which
     * gives an empty service collection rather than leaving it unset.
     */
    private void sendClients(RES_Client respClient,
            List<SERVICE_TOC_Client> clients) {
        respClient
                .setSERVICE_COLLECTION(getDrawController().createServiceCollection(clients));
    }
}
