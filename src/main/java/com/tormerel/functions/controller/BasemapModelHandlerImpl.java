/*
 * Handles a basemap-model request by selecting the requested basemap model in the user TOC's map
 * model. It then exports an image, sized and centred from the print display, into the response.
 * Unless the resolved GUI reports coresyn, it also requests cached tiles for the session's group
 * project. process only forwards to applyBasemapModel.
 */
package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.GET_BASEMAP_MODEL_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.functions.controller.image.ImageExporter;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.toc.user.UserTocSource;

public class BasemapModelHandlerImpl extends AbstractRequestHandler<GET_BASEMAP_MODEL_Client> implements BasemapModelHandler {

    @Override
    public void process(GET_BASEMAP_MODEL_Client request, RES_Client response) {
        GET_BASEMAP_MODEL_Client basemapModelClient = request;
        applyBasemapModel(basemapModelClient, response);
    }

    public void applyBasemapModel(GET_BASEMAP_MODEL_Client br, RES_Client iv) {
        // Fetched before any state changes, although only the final tile request uses it.
        final GroupProject gp = GroupProjectSession.requireGroupProject();

        getContext()
                .getMapModel()
                .selectBasemapModel(br.getId_Basemap_Model());

        final DisplayManager dpm = PrintDisplayHolder.getDisplay();
        // A new image request is filled with the display's size before export, so the exported
        // image matches the print display.
        final GET_IMAGE_Client img = new GET_IMAGE_Client();
        dpm.applyDisplaySize(img);
        ImageExporter.exportImageWithBasemap(img, iv, dpm.getCenter());

        GuiResolver guiResolver = InjectorHolder.getInstance().getInstance(GuiResolver.class);

        // For coresyn GUIs the response carries only the exported image, without a cached-tile
        // request.
        if (!guiResolver.isCoresyn()) {
            dpm.requestCachedTiles(gp, iv, img);
        }
    }

    /**
     * The source of the user TOC whose map model the basemap model is selected in.
     */
    private UserTocSource getContext() {
        return getUserTocService();
    }
}
