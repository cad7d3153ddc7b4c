/*
 * Removes a temporary layer, identified by the request's jsxid, from the session and describes the
 * change in the response. For the corejs GUI it rebuilds the TOC of the affected service. When no
 * temporary layer of that map service still has features, it also unregisters the user's endpoint
 * for the service and sends a remove event instead of an update. For each configurable child layer
 * it reports the recordsets tied to the removed layer's identifier and drops them from the
 * selection manager, along with the first buffer recordset when its view matches. It finishes by
 * refreshing the export response, the TOC state and the tool and filter states that fit the active
 * GUI.
 */
package com.tormerel.functions.controller;

import com.google.inject.Inject;
import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.comm.beans.wocomm_cs.GET_REMOVE_LAYER_Client;
import com.tormerel.comm.beans.wocomm_cs.RECORDSET_REMOVED_Client;
import com.tormerel.comm.beans.wocomm_cs.REMOVE_LAYER_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SERVICE_COLLECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.SERVICE_TOC_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.functions.controller.image.ExportListener;
import com.tormerel.functions.data.layer.TemporaryLayers;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.recordset.BufferRecordset;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.recordsets.ResultSelectionManager;
import com.tormerel.functions.geoserver.ConfigurableLayer;
import com.tormerel.functions.geoserver.DynamicLayer;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.ServiceUtils;
import com.tormerel.functions.impl.toc.text.ContentEvent;
import com.tormerel.functions.impl.toc.user.UserTocMapServiceRootNode;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.UserTocNode;
import com.tormerel.gui5.catalog.ToolStateBuilder;
import com.tormerel.gui.builders.LayerGui;
import com.tormerel.rest.api.agol.kml.KmlMapDescription;
import com.tormerel.rest.api.clientjs.endpoint.ServiceSignature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GetRemoveLayerController
    extends AbstractRequestHandler
{

    /**
     * Used after the layer removal to refresh the image part of the response.
     */
    @Inject
	private transient ExportListener responder;

    public void handleRemoveLayer(GET_REMOVE_LAYER_Client request, RES_Client response)
    {
        ResultSelectionManager controller = ClientRecords.get();
        TemporaryLayers layers = TemporaryLayers.current();

        UserToc2 userToc = getUserTocService().getCurrentToc();
        // A KML layer uses its own node, any other layer the root node of its
        // map service.
        UserTocMapServiceRootNode parentService = userToc.findMapServiceRoot(request.getJsxid());
        final UserTocNode<?> rootTranslate;
        if (parentService.getService() instanceof KmlMapDescription)
            rootTranslate = userToc.findNode(request.getJsxid());
        else
            rootTranslate = parentService;

        // The removed layer is assumed to be a DynamicLayer; its service config and child layers
        // drive the rest of the method.
        final DynamicLayer layer =
            (DynamicLayer)layers.removeLayer(request.getJsxid());

        final boolean newGui = InjectorHolder.getInjector().getInstance(GuiResolver.class).isCorejs();
        if (newGui)
        {
            ContentEvent event = null;
            // Checked after the removal, so this reflects only the temporary layers of the same
            // map service that remain.
            if (!layers.hasFeatures(layer.getMapServiceConfig()))
            {
                MapServiceLayer<?> resolvedMapService =
                    (MapServiceLayer<?>)GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor)layer.getMapServiceConfig());
                String identifier = layer.getMapServiceConfig().getIdentifier();
                String serviceKey = identifier;
                // The server type stays null when ServiceUtils reports none for the loaded
                // service.
                String serverType = ServiceUtils.getServerType(resolvedMapService)
                    .map(Enum_Server::value).orElseGet(() -> null);
                // The client-side service signature is keyed by the service identifier, which is
                // also passed when unregistering.
                ServiceSignature clientServiceId =
                    ServiceSignature.newInstance(serviceKey, serverType);
                getProjectContext(GroupProjectSession.requireGroupProject().getProject())
                    .getEndpointRegistry()
                    .unregisterEndpointLocalUser(SessionUsers.getCurrent(), clientServiceId,
                        identifier);
                event = ContentEvent.CONTENT_REMOVE;
            }
            else
                event = ContentEvent.CONTENT_UPDATE;

            SERVICE_TOC_Client serviceToc = getTocBuilder().buildServiceToc(rootTranslate, event);
            setServiceCollection(response, serviceToc);
        }
        // The recordset lookup below uses the removed layer's identifier, not the child's
        // identifier.
        GenIdentifier fsid = GenIdentifier.of(layer.getIdentifier());
        List<DynamicLayer> children = layer.getChildLayers();
        for (DynamicLayer child : children)
        {
            if (child instanceof ConfigurableLayer)
            {
                REMOVE_LAYER_Client removeLayer = new REMOVE_LAYER_Client();
                removeLayer.setLayerid_Removed(child.getIdentifier());
                List<AbstractSelectionLayer> recordsets = controller.findByIdentifier(fsid);
                for (AbstractSelectionLayer iReSetDescriptor : recordsets)
                {
                    RECORDSET_REMOVED_Client removedRecordSet = new RECORDSET_REMOVED_Client();
                    removedRecordSet.setRecordset_Id(iReSetDescriptor.getKeyString());
                    removeLayer.getRECORDSET_REMOVEDS().add(removedRecordSet);
                    controller.removeRecordset(iReSetDescriptor.getKeyString());
                }
                // Only the first buffer recordset is considered, and only when its geo layer's
                // view id equals the removed layer's identifier.
                BufferRecordset bufferRecordSet = controller.getFirstBufferRecordSet();
                if (bufferRecordSet != null && bufferRecordSet.getGeoLayer() != null
                    && bufferRecordSet.getGeoLayer().getViewId().equals(fsid))
                {
                    RECORDSET_REMOVED_Client removedRecordSet = new RECORDSET_REMOVED_Client();
                    removedRecordSet.setRecordset_Id(bufferRecordSet.getKeyString());
                    removeLayer.getRECORDSET_REMOVEDS().add(removedRecordSet);
                    controller.removeRecordset(bufferRecordSet.getKeyString());
                }

                response.getREMOVE_LAYERS().add(removeLayer);
            }
        }
        responder.refreshResponse(response);

        // Outside corejs the image part carries no TOC state; the TOC state is set at the top
        // level below.
        if (!InjectorHolder.getInjector().getInstance(GuiResolver.class).isCorejs())
        {
            response.getIMAGE().setTOC_STATE(null);
        }

        // The TOC is refreshed before the TOC state is built, so the state no longer contains the
        // removed layer.
        userToc.refresh();
        response.setTOC_STATE(getControllerFactory().getTocStateController()
            .buildTocState(request.getClass()));

        // Both coresyn and corejs take their tool and filter states from ToolStateBuilder; other
        // GUIs take them from LayerGui.
        boolean isCoresyn = InjectorHolder.getInjector().getInstance(GuiResolver.class)
            .isAnyGui(EGui.coresyn, EGui.corejs);
        if (isCoresyn)
        {
            response.setTOOL_STATE(ToolStateBuilder.buildToolState(false));
        }
        else
        {
            response.setTOOL_STATE(LayerGui.getToolState());
        }

        if (isCoresyn)
        {
            response.setLYR_FILTER_STATE(ToolStateBuilder.buildFilterState(false));
        }
        else {
            response.setLYR_FILTER_STATE(LayerGui.getLayerFilterState());
        }
        response.setTOC_DISPLAY_TYPE(getControllerFactory().getTocStateController()
            .getDisplayType());
    }

    /**
     * Wraps the single rebuilt service TOC in a service collection, because the response carries a
     * collection.
     */
    private void setServiceCollection(RES_Client response, SERVICE_TOC_Client serviceToc) {
        final SERVICE_COLLECTION_Client collection = getTocBuilder()
            .buildServiceCollection(new ArrayList<>(Arrays.asList(serviceToc)));
        response.setSERVICE_COLLECTION(collection);
    }

    @Override
    public void process(Request request, RES_Client result) {
        handleRemoveLayer((GET_REMOVE_LAYER_Client)request, result);
    }

}
