package com.tormerel.functions.geoserver.esriprint;

import com.tormerel.core.config.project.TOOL_ESRI_PRINT_Config;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.impl.output.ConfiguredTask;
import com.tormerel.functions.impl.print.field.PrintField;

/**
 * The ESRI print task of a project: the ESRI print tool configuration with the print service that
 * offers the layout templates.
 */
public abstract class EsriPrintService extends ConfiguredTask<PrintField, EsriPrintProfile, TOOL_ESRI_PRINT_Config> {

    protected EsriPrintService(final TOOL_ESRI_PRINT_Config config, final ServiceDescriptor<?> source) {
        super(config, source);
    }

    /**
     * The ESRI print tool configuration, as {@link #getConfig()}.
     */
    public TOOL_ESRI_PRINT_Config getToolSettings() {
        return getConfig();
    }

    /**
     * The layout templates the print service offers.
     */
    @Override
    public abstract PrintSectionList<EsriPrintProfile> getSections();

    public abstract Object getService();

    public abstract com.tormerel.functions.geoserver.ServiceInfo<?> getServiceInfo();
}
