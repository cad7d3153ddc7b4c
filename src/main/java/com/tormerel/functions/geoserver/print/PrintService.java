package com.tormerel.functions.geoserver.print;

import com.tormerel.core.config.project.TOOL_PRINT_Config;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.impl.output.ConfiguredTask;
import com.tormerel.functions.impl.print.field.PrintField;

/**
 * The print task of a project: the print tool configuration with the service that offers the
 * print layouts (print profiles).
 */
public abstract class PrintService extends ConfiguredTask<PrintField, PrintProfile, TOOL_PRINT_Config> {

    protected PrintService(final TOOL_PRINT_Config config, final ServiceDescriptor<?> source) {
        super(config, source);
    }

    /**
     * The print tool configuration, as {@link #getConfig()}.
     */
    public TOOL_PRINT_Config getToolConfig() {
        return getConfig();
    }

    /**
     * The print layouts the service offers.
     */
    @Override
    public abstract PrintSectionList<PrintProfile> getSections();
}
