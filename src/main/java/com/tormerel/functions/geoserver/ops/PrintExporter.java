package com.tormerel.functions.geoserver.ops;

import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.core.authorization.extract.access.ExtractGroupProfile;
import com.tormerel.functions.controller.upload.UploadResult;
import com.tormerel.functions.controller.upload.UploadSource;
import com.tormerel.functions.geoserver.agsrest.map.tool.LayerLookup;
import com.tormerel.functions.geoserver.epaper.EpaperProfile;
import com.tormerel.functions.geoserver.epaper.EpaperProfileProvider;
import com.tormerel.functions.geoserver.extract.ExtractProfile;
import com.tormerel.functions.geoserver.extract.ExtractProfileProvider;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.print.PrintProfile;
import com.tormerel.functions.geoserver.print.PrintProfileProvider;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.ImageExportService;
import com.tormerel.functions.geoserver.export.LayerInfoSource;
import com.tormerel.functions.geoserver.export.NamedSource;
import com.tormerel.functions.impl.extract.AbstractExtractTask;
import com.tormerel.functions.impl.output.OutputJob;
import com.tormerel.functions.impl.print.pages.PrintLayoutBuilder;

/**
 * PrintExporter.
 */
public interface PrintExporter<T extends ServiceMarker> {

    ExtractProfileProvider<? extends ExtractProfile> getExtractTool(ExtractGroupProfile extractGroupProfile);
    EpaperProfileProvider<? extends EpaperProfile> getEpaperProfileProvider();
    PrintProfileProvider<? extends PrintProfile> getPrintProfileProvider();
    void checkAvailability();
    /**
     * The layer infos of the output job's contents.
     */
    LayerInfoSource getLayerInfoSource(OutputJob outputJob);

    /**
     * Exports the print layout; the result names the printed document.
     */
    NamedSource<T> createPrintSource(PrintLayoutBuilder layout, LayerInfoSource infoSource);

    /**
     * Exports the image of an extract task through the given export service.
     */
    NamedSource<T> createImageSource(ImageExportService exportService, MapFrame mapFrame, AbstractExtractTask<?, ?> task, LayerInfoSource infoSource);

    /**
     * Exports the extract, as {@link #createImageSource(ImageExportService, MapFrame, AbstractExtractTask, LayerInfoSource)}.
     */
    default NamedSource<T> createExtractSource(ImageExportService exportService, MapFrame mapFrame, AbstractExtractTask<?, ?> task, LayerInfoSource infoSource) {
        return createImageSource(exportService, mapFrame, task, infoSource);
    }
    LayerLookup getLayerLookup(ISpatialReference iSpatialReference);
    LayerLookup getPrintSpatialRef(ISpatialReference iSpatialReference);
    UploadResult createEntry(UploadSource uploadSource);
    UploadResult deleteEntry(UploadSource uploadSource);
    UploadResult getEntries(UploadSource uploadSource);
    String getName();

    /**
     * The handle of the service the exports are made with.
     */
    ServiceHandle<?> getService();
}
