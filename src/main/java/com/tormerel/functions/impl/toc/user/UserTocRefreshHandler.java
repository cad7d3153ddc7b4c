/*
 * Refreshes parts of a user's TOC: a service root, optionally from a source node, a service group,
 * a single layer, or the visible layers of several services at once.
 */
package com.tormerel.functions.impl.toc.user;

import com.tormerel.comm.beans.wocomm_cs.State_Layer_Reference;
import com.tormerel.functions.geoserver.wms.AResourceLayerWms;
import com.tormerel.functions.impl.toc.node.TocNode;

import java.util.Collection;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;

public interface UserTocRefreshHandler {

    /**
     * A static interface method, so it is called on the interface and implementations cannot
     * override it; it always returns 10.
     */
    static int getDefaultLimit() {
        return 10;
    }

    void refreshServiceNode(UserTocMapServiceRootNode serviceRoot);

    void refreshServiceNodeWith(UserTocMapServiceRootNode node, TocNode source);

    void refreshServiceGroupNode(UserTocMapServiceGroupRootNode groupRoot, TocNode source);

    void refreshLayerNode(AUserTocBaseLayerNode<?, ?> layerNode);

    void refreshVisibleLayers(Map<UserTocMapServiceRootNode, Collection<Pair<State_Layer_Reference, AResourceLayerWms<?, ?>>>> layers);
}
