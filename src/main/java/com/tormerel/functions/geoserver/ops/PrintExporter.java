package com.tormerel.functions.geoserver.ops;

import com.tormerel.core.authorization.extract.access.ExtractGroupProfile;
import com.tormerel.functions.controller.upload.UploadResult;
import com.tormerel.functions.controller.upload.UploadSource;
import com.tormerel.functions.geoserver.agsrest.map.tool.LayerLookup;
import com.tormerel.functions.geoserver.epaper.EpaperProfile;
import com.tormerel.functions.geoserver.epaper.EpaperProfileProvider;
import com.tormerel.functions.geoserver.extract.ExtractProfile;
import com.tormerel.functions.geoserver.extract.ExtractProfileProvider;
import com.tormerel.functions.geoserver.print.PrintProfile;
import com.tormerel.functions.geoserver.print.PrintProfileProvider;
import com.tormerel.geom.ISpatialReference;

/**
 * PrintExporter.
 */
public interface PrintExporter<T> {

    ExtractProfileProvider<? extends ExtractProfile> getExtractTool(ExtractGroupProfile extractGroupProfile);
    EpaperProfileProvider<? extends EpaperProfile> getEpaperProfileProvider();
    PrintProfileProvider<? extends PrintProfile> getPrintProfileProvider();
    void checkAvailability();
    Object getLayerInfoSource(Object object);
    LayerLookup getLayerLookup(ISpatialReference iSpatialReference);
    LayerLookup getPrintSpatialRef(ISpatialReference iSpatialReference);
    UploadResult createEntry(UploadSource uploadSource);
    UploadResult deleteEntry(UploadSource uploadSource);
    UploadResult getEntries(UploadSource uploadSource);
    String getName();
}
