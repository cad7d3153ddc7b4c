package com.tormerel.functions.geoserver.extract;

import com.tormerel.core.config.project.TOOL_EXTRACT_Config;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.impl.extract.RasterExportProfile;
import com.tormerel.functions.impl.output.ConfiguredTask;

/**
 * The extract task of a project: the extract tool configuration with the service that offers the
 * (raster) export profiles.
 */
public abstract class ExtractService extends ConfiguredTask<ExtractOptions, ExtractProfile, TOOL_EXTRACT_Config> {

    protected ExtractService(final TOOL_EXTRACT_Config config, final ServiceDescriptor<?> source) {
        super(config, source);
    }

    /**
     * The export profiles the service offers.
     */
    @Override
    public abstract PrintSectionList<RasterExportProfile> getSections();
}
