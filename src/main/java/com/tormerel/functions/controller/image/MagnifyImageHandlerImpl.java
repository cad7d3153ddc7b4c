package com.tormerel.functions.controller.image;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_MAGNIFY_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.IMAGE_INFO_Client;
import com.tormerel.comm.beans.wocomm_cs.MAGNIFY_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.MAP_EXPORT_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.image.ReturnMode;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.MapExportController;
import com.tormerel.functions.geoserver.DisplayOptions;
import com.tormerel.functions.geoserver.ExtendedServiceLayerList;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.ServiceLayerList;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.unit.angle.Angles;

import java.util.Objects;

public class MagnifyImageHandlerImpl extends AbstractRequestHandler<GET_MAGNIFY_IMAGE_Client>
    implements com.tormerel.functions.controller.MagnifyImageHandler
{

    /**
     * Exports the image as every image request does, with this handler's own processing of the
     * request's extent.
     */
    private final Renderer renderer = new Renderer();

    @Override
    public void process(GET_MAGNIFY_IMAGE_Client request, RES_Client response)
    {
        renderer.execute(request, response);
    }

    /**
     * The image export of this handler.
     */
    private final class Renderer extends ImageController<GET_MAGNIFY_IMAGE_Client>
    {

        @Override
        void processWithExtent(
            GET_MAGNIFY_IMAGE_Client request,
            RES_Client response,
            Center requestCenter,
            ServiceLayerList inputStack,
            ExtendedServiceLayerList inputStackExt)
        {
            // Builds a one-off map export URL at the target scale. The user TOC is only read here.
            UserToc2 userToc2 = getUserTocService().getUserToc();

            ISpatialReference mapViewRef = MapServiceGroup.fromCurrentSession().getSpatialReference();
            MapFrame mapFrame = buildMagnifyInfo(request, mapViewRef);

            // Both flags are false for magnify exports.
            DisplayOptions mapExportConfig = ServiceLayerList.createOptions(false, false);
            ExtendedServiceLayerList layerList = createExtendedLayerList(mapExportConfig, userToc2, mapFrame);

            MAP_EXPORT_Client mapExport = MapExportController.createMapExportWithBlending(
                mapExportConfig,
                layerList,
                null,
                mapFrame,
                ReturnMode.URL);

            MAGNIFY_IMAGE_Client magnifyImageClient = buildMagnifyImage(mapExport);
            response.setMAGNIFY_IMAGE(magnifyImageClient);

        }

        /**
         * Builds a MapFrame for the soon to be generated mapexport at the target scale. The point
         * <pre>(target_x|target_y)</pre> keeps its position in the generated export image.
         */
        private static MapFrame buildMagnifyInfo(GET_MAGNIFY_IMAGE_Client request, ISpatialReference originalSrs)
        {
            CENTERPOINT_SCALE_Client cps = getMagnifyCenter(request);
            Coordinate center = Coordinate.xy(cps.getX(), cps.getY());
            // Rotation arrives in degrees and is carried over unchanged from the request's centre
            // point.
            return MapFrame.fromRequest(new Center(center, cps.getScale(), Angles.fromDegreeValue(cps.getRotation()),
                                                   originalSrs), request);
        }

        private static CENTERPOINT_SCALE_Client getMagnifyCenter(GET_MAGNIFY_IMAGE_Client request)
        {
            CENTERPOINT_SCALE_Client extent = Objects.requireNonNull(request.getCENTERPOINT_SCALE(),
                                                                     "Centerpoint and scale are required for " +
                                                                         "GET_MAGNIFY_IMAGE-Requests");
            double targetScale = Objects.requireNonNull(request.getTarget_Scale(), "targetScale");

            // For example, scale 2000 and target 500 give a zoom factor of 4. Zero or negative scales,
            // or a zero target, are rejected below.
            double zoomFactor = extent.getScale() / targetScale;
            if (zoomFactor <= 0)
            {
                throw ThrowableUtil.create("The zoomfactor has to be a positive number, i.e. target_scale needs to be " +
                                               "larger than scale");
            }
            // Calc new center, this point should remain constant
            double rx = Objects.requireNonNull(request.getTarget_X(), "target_x");
            double ry = Objects.requireNonNull(request.getTarget_Y(), "target_y");
            double sx = Objects.requireNonNull(extent.getX(), "center.x");
            double sy = Objects.requireNonNull(extent.getY(), "center.y");
            // Offset of the old centre from the fixed target point, in map units.
            double dx = sx - rx;
            double dy = sy - ry;

            // The offset shrinks by the zoom factor so the target point keeps its image position. For
            // example, target (100,100), centre (140,100), factor 4 gives a new centre of (110,100).
            double ox = rx + dx / zoomFactor;
            double oy = ry + dy / zoomFactor;

            CENTERPOINT_SCALE_Client magnifyCenter = new CENTERPOINT_SCALE_Client();
            magnifyCenter.setX(ox);
            magnifyCenter.setY(oy);
            magnifyCenter.setScale(targetScale);
            magnifyCenter.setRotation(extent.getRotation());

            return magnifyCenter;
        }

        /**
         * Transfers the url of the map export to the IMAGE_INFO of the client data model
         */
        private static MAGNIFY_IMAGE_Client buildMagnifyImage(MAP_EXPORT_Client mapExport)
        {
            IMAGE_INFO_Client clientImageInfo = new IMAGE_INFO_Client();
            clientImageInfo.setUrl(mapExport.getUrl());

            MAGNIFY_IMAGE_Client magnifyImageClient = new MAGNIFY_IMAGE_Client();
            magnifyImageClient.setIMAGE_INFO(clientImageInfo);
            return magnifyImageClient;
        }

    }

}
