package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.MAP_EXPORT_Client;
import com.tormerel.core.config.project.Mapexport_Output_Filetype_List;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.base.ControllerFactoryAccess;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.geoserver.agsrest.map.print.task.PrintResultTask;
import com.tormerel.functions.geoserver.TocNodeFactory;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.export.LayerInfoSource;
import com.tormerel.functions.geoserver.export.NamedSource;
import com.tormerel.functions.impl.extract.AbstractExtractTask;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;
import com.tormerel.functions.a.options.MapFrame;

/**
 * Besides exporting, implementations also act as controller factory access, TOC node factory and
 * user TOC service locator.
 */
public interface ImageExportService extends ControllerFactoryAccess, TocNodeFactory, UserTocServiceLocator {

    /**
     * Exports an image of the given map service for the given map frame.
     * 
     * @param serviceWithRestUrl map service to export from
     * @param mapFrame frame of the exported image
     * @param extractTask extract task
     * @param ls layer info source
     * @return export result
     */
    NamedSource<? extends ServiceMarker> exportImage(MapServiceRest serviceWithRestUrl,
            MapFrame mapFrame,
            AbstractExtractTask<?, ?> extractTask,
            LayerInfoSource ls);

    /**
     * @param serviceInfo the configuration of an export service
     * @return whether the map export handler of the controller factory supports that service
     */
    default boolean isAvailable(ServiceInfo<?> serviceInfo) {
        return getControllerFactory().getServiceController().isSupported(serviceInfo);
    }

    /**
     * Runs the given export task with the map export handler of the controller factory and builds
     * the map export response from its image, see
     * {@link MapExportHandler#export(PrintResultTask, Mapexport_Output_Filetype_List, MapFrame, TimedAction)}.
     */
    default MAP_EXPORT_Client runExport(PrintResultTask task, Mapexport_Output_Filetype_List fileType,
            MapFrame mapFrame, TimedAction action) {
        return getControllerFactory().getServiceController().export(task, fileType, mapFrame, action);
    }
}
