/*
 * Serializes user TOC nodes into TOC_5_NODE beans for the client, one method per node kind, with
 * full and Lite variants. Layer, service, service group, portal item and group nodes also take the
 * client TOC state and an asResponse flag, while legend and loader nodes need only the node.
 */
package com.tormerel.functions.impl.toc.user;

import com.tormerel.comm.beans.wocomm_cs.TOC_5_NODE;
import com.tormerel.comm.beans.wocomm_cs.TOC_5_NODE_FILTERED;
import com.tormerel.comm.beans.wocomm_cs.TOC_STATE_Client;
import com.tormerel.functions.impl.toc.user.filter.UserTocFilterableNode;

public interface UserTocNodeSerializer {

    TOC_5_NODE toLayerNode(AUserTocBaseLayerNode<?,?> node, TOC_STATE_Client clientState, boolean asResponse);

    /**
     * The merge methods take an existing TOC_5_NODE together with the layer node, rather than
     * client state.
     */
    TOC_5_NODE mergeLayerNode(UserTocLayerNode node, TOC_5_NODE nodeElement);

    TOC_5_NODE toServiceNode(UserTocMapServiceRootNode node, TOC_STATE_Client clientState, boolean asResponse);

    TOC_5_NODE toServiceGroupNode(UserTocMapServiceGroupRootNode node, TOC_STATE_Client clientState, boolean asResponse);

    TOC_5_NODE toPortalItemNode(UserTocPortalItemRootNode node, TOC_STATE_Client clientState, boolean asResponse);

    TOC_5_NODE toLegendNode(UserTocLegendNode node);

    TOC_5_NODE toNode(LoaderTocNode node);

    /**
     * The only method that returns TOC_5_NODE_FILTERED, for nodes produced by filtering.
     */
    TOC_5_NODE_FILTERED toFilteredNode(UserTocFilterableNode node);

    TOC_5_NODE toGroupNode(UserTocNode2 node, TOC_STATE_Client clientState, boolean asResponse);

    TOC_5_NODE toLayerNodeLite(AUserTocBaseLayerNode<?,?> node, TOC_STATE_Client clientState, boolean asResponse);

    TOC_5_NODE mergeLayerNodeLite(UserTocLayerNode node, TOC_5_NODE nodeElement);

    TOC_5_NODE toServiceNodeLite(UserTocMapServiceRootNode node, TOC_STATE_Client clientState, boolean asResponse);

    TOC_5_NODE toServiceGroupNodeLite(UserTocMapServiceGroupRootNode node, TOC_STATE_Client clientState, boolean asResponse);

    TOC_5_NODE toPortalItemNodeLite(UserTocPortalItemRootNode node, TOC_STATE_Client clientState, boolean asResponse);

    TOC_5_NODE toLegendNodeLite(UserTocLegendNode node);

    TOC_5_NODE toNodeLite(LoaderTocNode node);
}
