/*
 * Defines the map export tool handler, with default logic that turns a finished print task into a
 * map export response. The task's output image is fetched at the frame's resolution and encoded
 * into a project-local href in the requested file type. The response then describes that href by
 * pixel size, center, scale and units per pixel. supports decides which service configurations an
 * implementation serves; isSupported and execute are plain aliases. toResolution raises a
 * requested DPI to at least the low resolution level. The TimedAction gets a message as each step
 * finishes.
 */
package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.GET_MAP_EXPORT_Client;
import com.tormerel.comm.beans.wocomm_cs.MAP_EXPORT_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.Mapexport_Output_Filetype_List;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.mapexport.MapImageHelper;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.geoserver.agsrest.map.print.task.PrintResultTask;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.measure.UnitUtil;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

import java.math.BigInteger;

public interface MapExportHandler extends ToolHandler<GET_MAP_EXPORT_Client> {

    /**
     * @param serviceInfo used to configure the resource
     * @return {@code true} if serviceInfo relevant for this implementation; {@code false} by default
     */
    default boolean supports(ServiceInfo<?> serviceInfo) {
        // Implementations override this for the configurations they serve; without an override
        // none is served.
        return false;
    }

    /**
     * @param result must be complete
     * @return the map export response
     */
    /**
     * The same as {@link #supports(ServiceInfo)}.
     */
    default boolean isSupported(ServiceInfo<?> serviceInfo) {
        return supports(serviceInfo);
    }

    /**
     * The same as {@link #export(PrintResultTask, Mapexport_Output_Filetype_List, MapFrame, TimedAction)}.
     */
    default MAP_EXPORT_Client execute(PrintResultTask result,
            Mapexport_Output_Filetype_List file_type, MapFrame mapFrame,
            TimedAction action) {
        return export(result, file_type, mapFrame, action);
    }

    default MAP_EXPORT_Client export(PrintResultTask result,
            Mapexport_Output_Filetype_List file_type, MapFrame mapFrame,
            TimedAction action) {
        // The session project is read before the completeness check, so it is required even when
        // the task turns out incomplete; encodeImage below uses it.
        Project project = GroupProjectSession.requireGroupProject().getProject();

        // Only a complete task yields an output URL; any other task falls through to the exception
        // at the end.
        if (result.isComplete()) {
            action.addMessage("GP service :: execute task: " + result);

            final String inputUrl = result.getOutputUrl();
            action.addMessage("GP service :: fetching remote image: " + inputUrl);

            // The remote image is requested at the frame's resolution, but the resolution the
            // fetched image reports is what the upp calculation uses.
            final RasterImage imageFromService = MapImageHelper.fetchImage(inputUrl,
                    mapFrame.getResolution());
            action.addMessage("GP service result :: remote image fetched.");
            final String href = MapImageHelper.encodeImage(imageFromService, project, file_type);
            action.addMessage("GP service result :: local href created: " + href);

            // Units per dot combine the fetched image's resolution, the frame's length unit and
            // the center's scale, which relates one pixel of this image to a map length.
            double upp = UnitUtil.getUnitsPerDot(imageFromService.getResolution(),
                    mapFrame.getLengthUnit(),
                    mapFrame.getCenter2().getScale());
            action.addMessage("creating map export response...");

            final MAP_EXPORT_Client mapExport = new MAP_EXPORT_Client();
            mapExport.setUrl(href);
            // Width and height are the fetched image's display size, while Orig_Width_Px and
            // Orig_Height_Px below keep the frame's size, so both sizes reach the client.
            mapExport.setWidth_Px(BigInteger.valueOf(imageFromService.getDisplayWidth()));
            mapExport.setHeight_Px(BigInteger.valueOf(imageFromService.getDisplayHeight()));
            // Center and scale come from the frame, not from the image.
            mapExport.setX(mapFrame.getCenter2().getCoordinate().getX());
            mapExport.setY(mapFrame.getCenter2().getCoordinate().getY());
            mapExport.setScale(mapFrame.getCenter2().getScale());
            mapExport.setUpp(upp);
            mapExport.setOrig_Width_Px(BigInteger.valueOf(mapFrame.getDisplayWidth()));
            mapExport.setOrig_Height_Px(BigInteger.valueOf(mapFrame.getDisplayHeight()));
            return mapExport;
        }
        // wrapWithCode builds the exception with no cause and the service-not-available code, and
        // the method throws it.
        throw ThrowableUtil.wrapWithCode(
                "Map Export Task couldn't be executed because GP service is not available: " + result,
                null, CLIENT_ERROR_CODE.MAPEXPORT_FAILED_SERVICE_NOT_AVAILABLE);
    }

    /**
     * @param resolution source, DPI value
     * @return resolution not smaller than the given resolution.
     */
    default IResolution toResolution(BigInteger resolution) {
        // LOW is the floor. A requested DPI below LOW's DPI value yields LOW plus a config
        // warning, while one equal to or above it is converted with fromDpiValue.
        final IResolution r = Resolutions.LOW;
        final double dpi = resolution.doubleValue();

        if (dpi >= r.getDpiValue()) {
            return Resolutions.fromDpiValue(dpi);
        }

        // Both values are cut to whole numbers for the message only; the returned resolution keeps
        // its full value.
        Logs.CONFIG.warn(String.format("TOOL Map Export has HIRES activated and DPI set to %s. Export with %s DPI will be used instead.",
                Double.valueOf(dpi).intValue(), Double.valueOf(r.getDpiValue()).intValue()));

        return r;
    }
}
