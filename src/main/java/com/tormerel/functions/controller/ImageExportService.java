package com.tormerel.functions.controller;

import com.tormerel.functions.controller.base.ControllerFactoryAccess;
import com.tormerel.functions.geoserver.TocNodeFactory;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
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
    NamedSource<ServiceVariants.Variant> exportImage(MapServiceRest serviceWithRestUrl,
            MapFrame mapFrame,
            AbstractExtractTask<?, ?> extractTask,
            LayerInfoSource ls);
}
