/*
 * Decorates another Renderer by adding map imagery to the response after the wrapped renderer has
 * run. With an image request, it exports that image, requests cached tiles, optionally rewrites
 * selection-layer URLs and resets record state, then drops RESULTS. If the response then has
 * neither results nor an image, it exports a default image for the current view. Finally, it can
 * strip image and tile data from the response.
 */
package com.tormerel.functions.controller.render;

import com.tormerel.comm.beans.wocomm_cs.GET_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.IMAGE_INFO_Client;
import com.tormerel.comm.beans.wocomm_cs.Imagelayer_Type_List;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.functions.image.UrlBuilder;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.image.ImageExporter;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.recordsets.MultiLayerManager;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;

public class ImageRenderer implements Renderer {

    private final Renderer delegate;
    private final GET_IMAGE_Client imageRequest;
    /**
     * resolveUrls enables the URL rewriting and state reset; clearImages removes IMAGE and TILE at
     * the very end.
     */
    private final boolean resolveUrls, clearImages;

    public ImageRenderer(final Renderer delegate, final GET_IMAGE_Client imageRequest, final boolean resolveUrls, final boolean clearImages) {
        this.delegate = delegate;
        this.imageRequest = imageRequest;
        this.resolveUrls = resolveUrls;
        this.clearImages = clearImages;
    }

    @Override
    public void render(RES_Client resClient) {
        // The delegate runs first, so the checks below see what it wrote into the response.
        delegate.render(resClient);
        final DisplayManager display = PrintDisplayHolder.getDisplay();
        final GroupProject groupProject = GroupProjectSession.requireGroupProject();

        if (imageRequest != null) {
            ImageExporter.exportImage(imageRequest, resClient, null);
            display.requestCachedTiles(groupProject, resClient, resClient.getIMAGE());
            if (resolveUrls) {
                for (IMAGE_INFO_Client image : resClient.getIMAGE().getIMAGE_INFOS()) {
                    // Only selection-layer images get a URL tied to the current subsession.
                    if (image.getLayer() == Imagelayer_Type_List.SELECTION) {
                        image.setUrl(UrlBuilder.buildSelectionUrl(SubsessionManager.getCurrent()));
                    }
                }

                // Multi-layer selection requests reset the map update flag; every other subaction
                // resets the client records.
                if (Subaction_List.GET___IMAGE___SELECT___MULTI == imageRequest.getSubaction()) {
                    MultiLayerManager.refreshMapUpdateFlag().reset();
                } else {
                    ClientRecords.get().reset();
                }
            }
            // Results are cleared whenever an image was requested, so for that path the fallback
            // below depends on the IMAGE field alone.
            resClient.setRESULTS(null);
        }

        if (resClient.getRESULTS() == null && resClient.getIMAGE() == null) {
            MapFrame frame = display.getViewState();
            // A view with zero width or height, for example 0 by 600, gets no default image.
            if (frame.getDisplayWidth() > 0 && frame.getDisplayHeight() > 0) {
                GET_IMAGE_Client param = new GET_IMAGE_Client();
                display.applyDisplaySize(param);
                ImageExporter.exportImage(param, resClient, frame.getCenter2());
                display.requestCachedTiles(groupProject, resClient, resClient.getIMAGE());
            }
        }

        // This runs after export, so tiles are still requested but neither images nor tiles are
        // returned.
        if (clearImages) {
            resClient.setIMAGE(null);
            resClient.setTILE(null);
        }
    }
}
