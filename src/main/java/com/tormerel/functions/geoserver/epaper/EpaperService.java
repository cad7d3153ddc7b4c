package com.tormerel.functions.geoserver.epaper;

import com.tormerel.core.config.project.TOOL_EPAPER_Config;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.impl.output.ConfiguredTask;

/**
 * The ePaper task of a project: the ePaper tool configuration with the service that offers the
 * ePaper profiles.
 */
public abstract class EpaperService extends ConfiguredTask<EpaperOptions, EpaperProfile, TOOL_EPAPER_Config> {

    protected EpaperService(final TOOL_EPAPER_Config config, final ServiceDescriptor<?> source) {
        super(config, source);
    }

    /**
     * The ePaper profiles the service offers.
     */
    @Override
    public abstract PrintSectionList<EpaperProfile> getSections();
}
