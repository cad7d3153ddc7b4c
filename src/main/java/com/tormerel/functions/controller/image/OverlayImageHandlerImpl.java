package com.tormerel.functions.controller.image;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GET_OVERLAY_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.IMAGE_INFO_Client;
import com.tormerel.comm.beans.wocomm_cs.MAP_EXPORT_Client;
import com.tormerel.comm.beans.wocomm_cs.OVERLAY_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.resource.mapview.MapViewAgents;
import com.tormerel.functions.controller.MapExportController;
import com.tormerel.functions.controller.RequestResolver;
import com.tormerel.functions.image.ReturnMode;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.DisplayOptions;
import com.tormerel.functions.geoserver.ExtendedServiceLayerList;
import com.tormerel.functions.geoserver.ServiceLayerList;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.geom.pointcoll.Center;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements the OVERLAY Mapview export service.
 *
 */
public class OverlayImageHandlerImpl extends AbstractRequestHandler<GET_OVERLAY_IMAGE_Client>
    implements com.tormerel.functions.controller.OverlayImageHandler
{

    /**
     * Resolves the overlay request into the map frame to export.
     */
    private final RequestResolver exportService;

    @Inject
    public OverlayImageHandlerImpl(RequestResolver exportService)
    {
        this.exportService = exportService;
    }

    /**
     * Exports the image as every image request does, with this handler's own processing of the
     * request's extent.
     */
    private final Renderer renderer = new Renderer();

    @Override
    public void process(GET_OVERLAY_IMAGE_Client request, RES_Client response)
    {
        renderer.execute(request, response);
    }

    /**
     * The image export of this handler.
     */
    private final class Renderer extends ImageController<GET_OVERLAY_IMAGE_Client>
    {

        @Override
        void processWithExtent(
            GET_OVERLAY_IMAGE_Client request,
            RES_Client response,
            Center requestCenter,
            ServiceLayerList inputStack,
            ExtendedServiceLayerList inputStackExt)
        {
            OVERLAY_Client overlayClient = new OVERLAY_Client();
            final GroupProject groupProject = GroupProjectSession.requireGroupProject();
            // The TOC of the current group project is changed in place by the rep-model and basemap
            // selections below. Those changes persist beyond this request.
            UserToc2 userToc2Base = getUserTocService().getUserToc(groupProject);

            if (StringUtils.isNotBlank(request.getId_Repmodel()))
            {
                // An unknown rep-model id is ignored silently, and the current rep model is kept.
                MapViewAgents.forProject(groupProject)
                    .flatMap(agent -> agent.findByIdentifier(request.getId_Repmodel()))
                    .ifPresent(userToc2Base::setRepModel);
            }

            if (StringUtils.isNotBlank(request.getId_Basemap_Model()))
            {
                userToc2Base.selectBasemapModel(request.getId_Basemap_Model());
            }

            // The frame is resolved after the TOC changes, but only the layer list below depends on
            // them.
            MapFrame mapFrame = exportService.resolve(request);

            DisplayOptions mapExportConfig = ServiceLayerList.createOptions(false, false);
            ExtendedServiceLayerList layerList = createExtendedLayerList(mapExportConfig, userToc2Base, mapFrame);

            MAP_EXPORT_Client mapExport = MapExportController.createMapExportWithBlending(
                mapExportConfig,
                layerList,
                null,
                mapFrame,
                ReturnMode.URL);

            IMAGE_INFO_Client clientImageInfo = new IMAGE_INFO_Client();
            clientImageInfo.setUrl(mapExport.getUrl());
            overlayClient.setIMAGE_INFO(clientImageInfo);
            response.setOVERLAY(overlayClient);

        }

    }

}
