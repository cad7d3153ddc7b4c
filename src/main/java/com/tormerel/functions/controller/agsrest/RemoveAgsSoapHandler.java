/*
 * Handles removal of a SOAP map service from the user table of contents. process casts the
 * request, and removeService removes the node by id and then writes the TOC state and display type
 * directly onto the response.
 */
package com.tormerel.functions.controller.agsrest;

import com.tormerel.comm.beans.wocomm_cs.GET_REMOVE_AGSSOAP_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.impl.toc.user.UserTocMapServiceRootNode;

public class RemoveAgsSoapHandler extends AbstractRequestHandler {

    public RemoveAgsSoapHandler() {
        super();
    }

    public void removeService(final GET_REMOVE_AGSSOAP_Client request, final RES_Client response) {

        getMapService(request.getId_Mapservice());

        response.setTOC_STATE(getControllerFactory().getTocSettings().getTocState(request.getClass()));
        response.setTOC_DISPLAY_TYPE(getControllerFactory().getTocSettings().getTocDisplayType());
    }

    /**
     * Synchronized on the handler instance. The removed node is returned, but removeService
     * ignores it.
     */
    private synchronized UserTocMapServiceRootNode getMapService(String id) {
        return getUserTocService().getToc().removeMapService(id);
    }

    @Override
    public void process(Request request, RES_Client response) {
        removeService((GET_REMOVE_AGSSOAP_Client) request, response);
    }
}
