/*
 * Lists the map services of the user's table of contents for a given type id filter. Each root
 * node of every group node is turned into a Mapservice for that filter, and null results are
 * dropped; a request without a type id is rejected with a wrapped exception.
 */
package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.GET_MAPLAYERS_Client;
import com.tormerel.comm.beans.wocomm_cs.MAPLAYERS_Client;
import com.tormerel.comm.beans.wocomm_cs.Mapservice;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.Type_Id_List;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.impl.toc.user.UserTocGroupNode;
import com.tormerel.functions.impl.toc.user.UserTocMapServiceRootNode;
import com.tormerel.functions.impl.toc.user.UserToc2;

import java.util.List;

public class MapLayersController extends AbstractRequestHandler {

    /**
     * @param clientRequest get the list of maplayers / groups
     * @param clientResponse receives the MAPLAYERS
     */
    public void fillMapLayers(final GET_MAPLAYERS_Client clientRequest,
            final RES_Client clientResponse) {
        if (clientRequest.getType_Id() != null) {
            clientResponse.setMAPLAYERS(
                    this.collectMapServices(clientRequest.getType_Id()));
        } else {
            throw ThrowableUtil.wrap("no type id specified in request", (Throwable) null);
        }
    }

    private MAPLAYERS_Client collectMapServices(final Type_Id_List type_Id_List) {

        final UserToc2 userToc = this.getUserTocService().getUserToc();
        final MAPLAYERS_Client mapLayers = new MAPLAYERS_Client();

        // Services are added in group-node order and, within a group, in root-node order.
        for (final UserTocGroupNode<?, ?> groupNode : userToc.getGroupNodes()) {
            final List<?> rootNodes = groupNode.getRootNodes();
            for (final Object object : rootNodes) {
                // Every root node is cast to UserTocMapServiceRootNode, so any other kind of root
                // node throws ClassCastException.
                final UserTocMapServiceRootNode userTocMapServiceRootNode = (UserTocMapServiceRootNode)object;
                final Mapservice mapservice = userTocMapServiceRootNode.toMapservice(type_Id_List);
                // Nodes that return null for this filter are left out, so the resulting
                // MAPSERVICES list may be empty.
                if (mapservice != null) {
                    mapLayers.getMAPSERVICES().add(mapservice);
                }
            }
        }

        return mapLayers;
    }

    @Override
    public void process(final Request request, final RES_Client response) {
        final GET_MAPLAYERS_Client clientRequest = (GET_MAPLAYERS_Client) request;
        // The cast relies on this handler only receiving GET_MAPLAYERS requests.
        this.fillMapLayers(clientRequest, response);
    }

}
