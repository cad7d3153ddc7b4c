/*
 * Builds the report-model reply: it records the report model id on the user's TOC, adds basemap
 * details when a basemap exists, and renders a map image for the report. An image request is
 * prefilled from the print display, then one of four cases picks how the view is fixed: a normal
 * selection zoom, a client center point and scale, an external-edit extent, or the display's own
 * center, possibly rescaled or recentered from the current external edit call. The image is
 * exported with the chosen center, and cached tiles are requested afterwards except in coresyn
 * mode.
 */
package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.BASEMAP_MODEL_INFO_Client;
import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.ExtEdit;
import com.tormerel.comm.beans.wocomm_cs.GET_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_REPMODEL_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.connectivity.external.RequestCache;
import com.tormerel.core.connectivity.externalcall.edit.EditCallResolver;
import com.tormerel.functions.controller.image.ImageExporter;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.toc.basemap.entry.BasemapTocItem;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.geom.pointcoll.Center;

import org.apache.commons.lang3.BooleanUtils;

public class GetRepModelHandler extends AbstractRequestHandler<GET_REPMODEL_Client> implements RepModelHandler {

    /**
     * Retrieves the report model of the project.
     *
     * @param requestGrm    the request
     * @param response      the response object
     */
    public void fillRepModel(GET_REPMODEL_Client requestGrm, RES_Client response) {
        // The group project is fetched up front and later passed to the tile request.
        GroupProject groupProject = GroupProjectSession.requireGroupProject();
        UserToc2 userToc = getUserTocService().getToc();

        // set report model id
        userToc.setRepModelId(requestGrm.getId_Repmodel());

        // set basemap info
        BasemapTocItem basemap = userToc.getBasemap();
        if (basemap != null) {
            BASEMAP_MODEL_INFO_Client bmInfo = new BASEMAP_MODEL_INFO_Client();
            bmInfo.setId_Basemap_Model_Selected(basemap.getIdentifier());
            bmInfo.setBasemap_Switcher_Status(basemap.getSwitchStatus().value());
            response.setBASEMAP_MODEL_INFO(bmInfo);
        }

        // add image to report info
        GET_IMAGE_Client requestGi = new GET_IMAGE_Client();
        DisplayManager display = PrintDisplayHolder.getDisplay();
        display.fillImageRequest(requestGrm, requestGi);

        // set current display from client or client selection
        Center displayCenter = null;
        // BooleanUtils.isNotTrue treats a null ext-edit flag as false, so a selection without the
        // flag counts as a normal selection; for example a selection with no flag and no subaction
        // yields subaction GET___IMAGE___SELECT___ZOOM and a null display center, leaving the view
        // to the selection.
        if (requestGrm.getSELECTION() != null && BooleanUtils.isNotTrue(requestGrm.getSELECTION().isExtEdit())) {
            Subaction_List subaction = Subaction_List.GET___IMAGE___SELECT___ZOOM;
            if (requestGrm.getSubaction() != null) {
                subaction = requestGrm.getSubaction();
            }
            requestGi.setSubaction(subaction);
            requestGi.setSELECTION(requestGrm.getSELECTION());
        } else if (requestGrm.getCENTERPOINT_SCALE().getX() != null
                && requestGrm.getCENTERPOINT_SCALE().getY() != null) {
            // set current display from client
            displayCenter = MapViewUtils.centerFromClient(requestGrm.getCENTERPOINT_SCALE(),
                    MapServiceGroup.fromCurrentSession().getSpatialReference());
        } else if (requestGrm.getEXTENT() != null && requestGrm.getSELECTION() != null
                && Boolean.TRUE.equals(requestGrm.getSELECTION().isExtEdit())) {
            // Reached only when no client center is complete and the selection is an external edit
            // with an extent: the extent replaces the center, so displayCenter stays null.
            requestGi.setEXTENT(requestGrm.getEXTENT());
            requestGi.setSubaction(Subaction_List.GET___IMAGE___SELECT___ZOOM);
        } else {
            // Fallback to the print display's center; when the selection is an external edit (here
            // always without an extent), the current call parameters can override its scale or
            // replace it entirely.
            displayCenter = display.getCenter();
            if (requestGrm.getSELECTION() != null
                    && BooleanUtils.isTrue(requestGrm.getSELECTION().isExtEdit())) {
                CallParameters callParameters = InjectorHolder.getInjector()
                        .getInstance(RequestCache.class).getCurrent().get();
                // A scale in the call wins and is adjusted by the display before being set on the
                // center; only without it is a center point taken from the edit call.
                Double callParamsScale = callParameters.getScale();
                if (callParamsScale != null) {
                    displayCenter.setScale(display.adjustScale(callParamsScale, true));
                } else {
                    ExtEdit extEdit = EditCallResolver.toExtEdit(callParameters);
                    CENTERPOINT_SCALE_Client centerpointScaleClient = null;
                    if (extEdit != null) {
                        centerpointScaleClient = extEdit.getCENTERPOINT_SCALE();
                    }
                    if (centerpointScaleClient != null) {
                        displayCenter = MapViewUtils.centerFromClient(centerpointScaleClient,
                                MapServiceGroup.fromCurrentSession().getSpatialReference());
                    } else {
                        // With neither scale nor center in the edit call, the current display
                        // center is kept.
                        displayCenter = display.getCenter();
                    }
                }
            }
        }

        // displayCenter is null in the selection and extent cases, where the image request itself
        // defines the view.
        ImageExporter.exportImage(requestGi, response, displayCenter);

        // not done when running as coresyn
        if (!InjectorHolder.getInjector().getInstance(GuiResolver.class).isCoresyn()) {
            // Uses the same image request that was just exported.
            display.requestCachedTiles(groupProject, response, requestGi);
        }
    }

    @Override
    public void process(GET_REPMODEL_Client request, RES_Client response) {
        fillRepModel(request, response);
    }
}
