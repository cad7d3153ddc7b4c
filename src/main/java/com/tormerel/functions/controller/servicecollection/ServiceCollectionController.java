package com.tormerel.functions.controller.servicecollection;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GET_SERVICE_COLLECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.ServiceCollectionHandler;
import com.tormerel.functions.geoserver.DisplayOptions;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.ServiceLayerGroup;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.user.UserToc;
import com.tormerel.geom.pointcoll.Center;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class ServiceCollectionController extends AbstractRequestHandler<GET_SERVICE_COLLECTION_Client> implements ServiceCollectionHandler {

    /**
     * Field injection; guiResolver is null if this class is created without Guice, and both
     * request modes call it.
     */
    @Inject
    private GuiResolver guiResolver;

    /**
     * Handles a GET_SERVICE_COLLECTION request. Dispatches to init mode
     * (loads the full map document with initial extent) or normal mode
     * (loads/refreshes the layer list for a given or current extent).
     *
     * @param request  the collection request with subaction and optional extent
     *                 parameters
     * @param response the response to populate with GET_SERVICE_COLLECTION data
     */
    public void handleCollectionRequest(final GET_SERVICE_COLLECTION_Client request, final RES_Client response) {
        Validate.notNull(request);
        Validate.notNull(response);
        final Subaction_List subaction = request.getSubaction();
        // The null check is redundant with the equality test; every subaction other than INIT,
        // including null, goes to normal mode.
        if (subaction != null && subaction == Subaction_List.GET___SERVICE___COLLECTION___INIT) {
            printInitialExtent(request, response);
        } else {
            printRequestedExtent(request, response);
        }
    }

    /**
     * Initialization mode: loads the full map document, applies the requested
     * repository and basemap models to the {@link UserToc}, resolves the map
     * center, and populates the response with the complete service collection,
     * center point, and basemap model info.
     *
     * @param request  the collection request (WIDTH, HEIGHT)
     * @param response the response to populate
     */
    private void printInitialExtent(final GET_SERVICE_COLLECTION_Client request, final RES_Client response) {
        try (TimedAction timedAction = new TimedAction("CLIENTJS :: GET_SERVICE_COLLECTION :: processing with initial extent...", Logs.CLIENT)) {
            final Project project = GroupProjectSession.requireGroupProject().getProject();

            final UserToc userToc = (UserToc) getUserTocService().getUserToc();
            // The map document is loaded before the repository and basemap ids are applied, so
            // those ids take effect on the loaded TOC.
            final MapDocument<?> mapDocument = userToc.loadMapDocument(project.getMapContext().getPrimarySource());

            final String repId = request.getId_Repmodel();
            // Blank ids are ignored and the TOC keeps its current repository and basemap models.
            if (StringUtils.isNotBlank(repId)) {
                userToc.setRepmodelId(repId);
            }

            final String basemapModelId = request.getId_Basemap_Model();
            if (StringUtils.isNotBlank(basemapModelId)) {
                userToc.setBasemapModelId(basemapModelId);
            }

            // Wrap is given a null cause, so the thrown error carries only this message.
            final Center center = ServiceCollectionCenterResolver.resolveCenterForMap(request, mapDocument)
                    .orElseThrow(() -> ThrowableUtil.wrap("FAILED :: unresolvable initial center", (Throwable) null));

            final MapFrame mapFrame = MapFrame.fromRequest(center, request);
            final ServiceLayerGroup layerGroup = createRootNode(DisplayOptions.DEFAULT, userToc, mapFrame);
            // Only init mode stores the frame on the display; normal mode builds a frame without
            // replacing the display's stored one.
            PrintDisplayHolder.getDisplay().setMapFrame(mapFrame);

            response.setCENTERPOINT_SCALE(getEditController().createCenterpointScale(center));
            response.setSERVICE_COLLECTION(getQueryController().createServiceCollection(userToc, layerGroup, false, false));
            response.setBASEMAP_MODEL_INFO(getEditController().createBasemapModelInfo(Optional.ofNullable(userToc.getBasemapModel())));
            // Layer descriptors are created only for the Flex JS client, after the response is
            // filled.
            if (guiResolver.isFlexjs()) {
                LayerDescriptorFactory.createDescriptors(layerGroup, userToc);
            }
        }
    }

    /**
     * Normal mode: resolves the center from the request or current display,
     * rebuilds the layer hierarchy for that center, and populates the response
     * with the updated service collection.
     *
     * @param request  the collection request with optional center coordinates
     * @param response the response to populate
     */
    private void printRequestedExtent(final GET_SERVICE_COLLECTION_Client request, final RES_Client response) {
        try (TimedAction timedAction = new TimedAction("CLIENTJS :: GET_SERVICE_COLLECTION :: processing with requested extent...", Logs.CLIENT)) {

            // Unlike init mode, no map document is loaded here; the center comes from the request
            // or the display.
            final Center center = ServiceCollectionCenterResolver.resolveCenterForRequest(request)
                    .orElseThrow(() -> ThrowableUtil.wrap("FAILED :: unresolvable requested center", (Throwable) null));

            final UserToc userToc = (UserToc) getUserTocService().getUserToc();

            final MapFrame mapFrame = MapFrame.fromRequest(center, request);
            final ServiceLayerGroup layerGroup = createRootNode(DisplayOptions.DEFAULT, userToc, mapFrame);

            response.setSERVICE_COLLECTION(getQueryController().createServiceCollection(userToc, layerGroup, false, false));
            response.setCENTERPOINT_SCALE(getEditController().createCenterpointScale(center));
            response.setBASEMAP_MODEL_INFO(getEditController().createBasemapModelInfo(Optional.ofNullable(userToc.getBasemapModel())));
            if (guiResolver.isFlexjs()) {
                LayerDescriptorFactory.createDescriptors(layerGroup, userToc);
            }
        }
    }

    @Override
    public void process(final GET_SERVICE_COLLECTION_Client request, final RES_Client client) {
        // The cast assumes only GET_SERVICE_COLLECTION requests are sent to this handler.
        handleCollectionRequest(request, client);
    }
}
