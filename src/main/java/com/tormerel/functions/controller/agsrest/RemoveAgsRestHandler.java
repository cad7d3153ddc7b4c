/*
 * Handles a request to remove a user-added REST map service from the session's table of contents.
 * process casts the request and calls removeService, which first takes the node out of the user
 * TOC. For the corejs client it also unregisters the node's endpoint and attaches a removal TOC
 * update. It then fills the REMOVE_AGSREST part of the response with the TOC state, the display
 * type and the removed service id.
 */
package com.tormerel.functions.controller.agsrest;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.comm.beans.wocomm_cs.GET_REMOVE_AGSREST_Client;
import com.tormerel.comm.beans.wocomm_cs.REMOVE_AGSREST_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SERVICE_TOC_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.AuthorizationContext;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.ServiceUtils;
import com.tormerel.functions.impl.toc.text.ContentEvent;
import com.tormerel.functions.impl.toc.user.UserTocMapServiceRootNode;
import com.tormerel.rest.api.clientjs.endpoint.ServiceSignature;

import java.util.ArrayList;
import java.util.Arrays;

public class RemoveAgsRestHandler extends AbstractRequestHandler {

    public RemoveAgsRestHandler() {
        super();
    }

    public void removeService(final GET_REMOVE_AGSREST_Client request, final RES_Client response) {

        // The returned node is not used here. The removal and any SERVICE_COLLECTION update both
        // happen inside unregisterNode.
        unregisterNode(response, request.getId_Mapservice());

        final REMOVE_AGSREST_Client agsRest = new REMOVE_AGSREST_Client();
        // The TOC state is looked up by the class of the incoming request.
        agsRest.setTOC_STATE(getControllerFactory().getTocSettings().getTocState(request.getClass()));
        agsRest.setTOC_DISPLAY_TYPE(getControllerFactory().getTocSettings().getTocDisplayType());
        agsRest.setId_Mapservice(request.getId_Mapservice());
        response.setREMOVE_AGSREST(agsRest);
    }

    /**
     * Removes the map service node from the user TOC; for the corejs client its endpoint is unregistered as well.
     */
    private synchronized UserTocMapServiceRootNode unregisterNode(RES_Client response, String id) {
        // The method holds this handler's lock, so concurrent removals through the same handler
        // instance run one after the other.
        UserTocMapServiceRootNode node = getUserTocService().getToc().removeMapService(id);
        if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isCorejs()) {
            // The raw service is loaded from the removed node's description to get the URL and
            // server type that identify its endpoint.
            final MapServiceLayer mapService = (MapServiceLayer) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) node.getDescription());
            String identifier = node.getDescription().getIdentifier();
            String serviceUrl = mapService.getConnectionInfo().getUrl();
            // When no server type can be determined, the signature is built with a null type.
            String serverType = ServiceUtils.getServerType(mapService).map(Enum_Server::value).orElseGet(() -> null);
            ServiceSignature signature = ServiceSignature.newInstance(serviceUrl, serverType);
            // The endpoint is unregistered for the current session user in the project of the
            // required group project.
            getProjectContext(AuthorizationContext.requireGroupProject().getProjectKey()).getEndpointRegistry().unregisterEndpointLocalUser(SessionUsers.getCurrent(), signature, identifier);
            setServiceCollection(response, getTocBuilder().createServiceToc(node, ContentEvent.CONTENT_REMOVE));
        }

        return node;
    }

    private void setServiceCollection(final RES_Client response, final SERVICE_TOC_Client toc) {
        // Wraps the single TOC entry in a one-element list for createServiceCollection.
        response.setSERVICE_COLLECTION(getTocBuilder().createServiceCollection(new ArrayList<>(Arrays.asList(toc))));
    }

    @Override
    public void process(Request request, RES_Client response) {
        // Callers must pass a GET_REMOVE_AGSREST_Client; any other Request type fails with a
        // ClassCastException.
        removeService((GET_REMOVE_AGSREST_Client) request, response);
    }
}
