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
public interface PrintExporter<T extends ServiceMarker> extends com.tormerel.functions.geoserver.GisService<T> {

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

    /**
     * The printable extent (the pages of a print series) for the request.
     */
    com.tormerel.comm.beans.plot.PRINTABLE_EXTENT getPrintableExtent(com.tormerel.comm.beans.plot.GET_PRINTABLE_EXTENT requestEntry,
            LayerLookup layerReference, int pageId);

    /**
     * Builds the dynamic layer of an uploaded geodata package.
     */
    com.tormerel.functions.geoserver.DynamicLayer<T> buildLayer(com.tormerel.functions.impl.geodata.GeoDataPackage<T> explorerDocument,
            ISpatialReference spatialReference, String[] idHintsWithTitle,
            java.util.List<com.tormerel.core.config.project.ANALYSIS_STYLE_Config> analysisStyles);

    /**
     * Creates the layer of an uploaded geodata package, as
     * {@link #buildLayer(com.tormerel.functions.impl.geodata.GeoDataPackage, ISpatialReference, String[], java.util.List)}.
     */
    default com.tormerel.functions.geoserver.DynamicLayer<T> createLayer(com.tormerel.functions.impl.geodata.GeoDataPackage<T> geodata,
            ISpatialReference spatialReference, String[] selectedLayers,
            java.util.List<com.tormerel.core.config.project.ANALYSIS_STYLE_Config> styles) {
        return buildLayer(geodata, spatialReference, selectedLayers, styles);
    }

    /**
     * Builds the dynamic layer of an upload from its saved state.
     */
    com.tormerel.functions.geoserver.DynamicLayer<T> buildLayerFromSyn(com.tormerel.comm.beans.ssc.Type_Layer_Info_Syn templateLayer,
            java.util.List<com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn> idHints,
            java.util.List<com.tormerel.core.config.project.ANALYSIS_STYLE_Config> thematicStyles,
            com.tormerel.functions.geoserver.agsrest.map.AbstractMapService target);

    /**
     * Creates the dynamic layer of an upload from its saved state, as
     * {@link #buildLayerFromSyn(com.tormerel.comm.beans.ssc.Type_Layer_Info_Syn, java.util.List, java.util.List, com.tormerel.functions.geoserver.agsrest.map.AbstractMapService)}.
     */
    default com.tormerel.functions.geoserver.DynamicLayer<T> createDynamicLayer(com.tormerel.comm.beans.ssc.Type_Layer_Info_Syn layerInfo,
            java.util.List<com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn> dynamicLayers,
            java.util.List<com.tormerel.core.config.project.ANALYSIS_STYLE_Config> styles,
            com.tormerel.functions.geoserver.agsrest.map.AbstractMapService target) {
        return buildLayerFromSyn(layerInfo, dynamicLayers, styles, target);
    }

    /**
     * The layer lookup of a plot in the spatial reference.
     */
    LayerLookup assemblePlotReference(ISpatialReference spatialReference);

    /**
     * Exports the ePaper; the result names the exported document.
     */
    NamedSource<T> createEpaperSource(com.tormerel.functions.impl.epaper.EpaperExport epaperExport, LayerInfoSource infoSource);

    /**
     * The extents of the ePaper pages.
     */
    com.tormerel.comm.beans.epaper.EXPORT_EPAPER_EXTENTS createEpaperExtents(com.tormerel.functions.impl.epaper.EpaperExport epaperShape,
            LayerInfoSource infoSource);
}
