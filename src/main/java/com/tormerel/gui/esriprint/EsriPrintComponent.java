package com.tormerel.gui.esriprint;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.templates.esriprint.EsriPrintTemplateProvider;
import com.tormerel.core.config.project.ESRI_PRINT_OUTPUTFORMAT_Config;
import com.tormerel.core.config.project.Esriprint_Output_Filetype_List;
import com.tormerel.core.config.project.TOOL_ESRI_PRINT_Config;
import com.tormerel.core.connectivity.items.templates.EsriPrintElement;
import com.tormerel.core.connectivity.items.ListItem;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.connectivity.tibco.Strings;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.print.webmap.WebMapPrintTask;
import com.tormerel.functions.geoserver.agsrest.map.print.task.PrintResultTask;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.impl.print.esri.template.EsriPrintTemplate;
import com.tormerel.gui.GuiComponentRequestHandler;
import com.tormerel.gui.propertyhandler.PrintHandler;
import com.tormerel.gui.builders2.GuiRecordConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.EnumUtils;

/**
 * Builds the GUI component for the ESRI Print panel.
 */
public class EsriPrintComponent extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, PrintHandler> {

    @Override
    public RenderedGui buildComponent(GET_GUICOMPONENT_Client request, PrintHandler printHandler) {
        // The panel cannot be built without the project's ESRI print configuration, so a missing
        // config fails the whole request.
        final TOOL_ESRI_PRINT_Config config = GroupProjectSession.requireGroupProject().getProject().getGroupProjectConfig(TOOL_ESRI_PRINT_Config.class);
        if (config == null) {
            throw ThrowableUtil.wrap("FAILED :: ESRI Print Tool configuration not found", (Throwable) null);
        }

        final EsriPrintTemplateProvider templateProvider = GroupProjectSession.requireGroupProject().getTemplates().getTemplateProvider();
        final PrintSectionList sectionList = templateProvider.getSectionList();
        // The print service is probed once up front; an incomplete result aborts building the
        // panel instead of rendering an unusable tool.
        final PrintResultTask testResult = WebMapPrintTask.create(config);
        if (!testResult.isComplete()) {
            throw ThrowableUtil.wrap(String.format("FAILED :: ESRI Print Tool :: '%s' not available", testResult), (Throwable) null);
        }

        final RenderedGui result = TibcoRenderer.createGui(GuiTemplate.TOOL_ESRIPRINT);
        final Data_GUI printTemplates = toLayerDataGui(sectionList);

        if (printTemplates != null) {
            final Object_GUI layerGui = result.findObjectByJsxName("printtemplates");
            layerGui.getStrings().setJsxxml(printTemplates.toXML());
            // The template dropdown opens on the provider's initial page, the same id that is
            // later handed to the fields subcomponent.
            layerGui.getStrings().setJsxvalue(templateProvider.init());
        }

        // Populate print output format dropdown
        List<String> formatListValues = getOutputFormats(config);
        if (formatListValues.isEmpty()) {
            // With no formats configured, the format choices of the test print task serve as the
            // candidate format list.
            formatListValues = testResult.getFormatChoices();
        }
        // Only names that match a constant of Esriprint_Output_Filetype_List stay in the list; an
        // empty result still yields an empty dropdown.
        formatListValues = formatListValues.stream()
                .filter(formatListValue -> EnumUtils.isValidEnum(Esriprint_Output_Filetype_List.class, formatListValue))
                .collect(Collectors.toList());
        // The dropdown preselects the configured print output, even when that value was filtered
        // out of the list.
        final String typeValue = config.getPrintoutput().value();
        final Data_GUI printTypes = toDataGui(formatListValues);
        if (printTypes != null) {
            final Object_GUI typeGui = result.findObjectByJsxName("esriprint_type");
            typeGui.getStrings().setJsxxml(printTypes.toXML());
            typeGui.getStrings().setJsxvalue(typeValue);
        }

        // Delegate to subcomponent to build dynamic fields
        final GET_GUICOMPONENT_Client fieldsRequest = new GET_GUICOMPONENT_Client();
        // The fields subcomponent reads the selected layout from this fresh request, so it gets
        // the same page id that the template dropdown is initialised to.
        PrintHandler.setPrintPageId(fieldsRequest, templateProvider.init());

        final RenderedGui printFields = new PrintFieldsComponent().buildComponent(fieldsRequest, printHandler);
        // The component is requested before the hookin is taken, so the subtree is built by the
        // time "printfields" is looked up in it.
        printFields.getComponent();
        // The dynamic field rows are attached to hookin slot 1 of this panel.
        result.addHookin(1, printFields.findObjectByJsxName("printfields"));

        // Hide print resolution dropdown if not configured
        if (!config.isShow_Print_Resolution()) {
            // Reduce the height of the print module
            final Strings printSettingsLayoutStrings = result.findObjectByJsxName("toolprint_settings_lyt").getStrings();
            // The layout's jsxrows is a comma-separated list of row heights; index 3 is the
            // resolution block, so the template must define at least four rows or this assignment
            // throws.
            final String[] layoutHeight = printSettingsLayoutStrings.getJsxrows().split(",");

            // Hide the print resolution module
            final Strings printResolutionStrings = result.findObjectByJsxName("esriprint_block_hires").getStrings();
            printResolutionStrings.setJsxdisplay("none");

            // This is the height of the "esriprint_block_hires" container- 0 when primary drop-down is hidden
            layoutHeight[3] = "0";
            printSettingsLayoutStrings.setJsxrows(String.join(",", layoutHeight));
        }

        return result;
    }

    /**
     * List available print formats that are supported by ESRI Print
     *
     * @param config The ESRI print config
     * @return Collection of available output formats
     */
    private static List<String> getOutputFormats(TOOL_ESRI_PRINT_Config config) {
        // Returns an empty list, never null, when no output formats are configured; the caller
        // relies on this for its fallback.
        final List<String> result = new ArrayList<>();
        if (config.getESRI_PRINT_OUTPUTFORMATS() != null) {
            // Add configured formats to GUI
            for (ESRI_PRINT_OUTPUTFORMAT_Config printOutputFormat : config.getESRI_PRINT_OUTPUTFORMATS().getESRI_PRINT_OUTPUTFORMATS()) {
                result.add(printOutputFormat.getPrintoutput().value());
            }
        }
        return result;
    }

    /**
     * Convert string values from Esri print config to Tibco GUI elements
     *
     * @param formatList The print formats available through ESRI print
     * @return Data records for an FBL element
     */
    private static Data_GUI toDataGui(List<String> formatList) {
        final List<ListItem> formatItems = new ArrayList<>();
        for (String format : formatList) {
            // The format name is used as both id and display text, so the selected value is the
            // format name itself.
            formatItems.add(new ListItem(format, format));
        }
        return GuiRecordConverter.toGuiRecords(formatItems);
    }

    /**
     * Convert Esri print templates to GUI elements
     *
     * @param sectionList The print sections loaded from available ESRI templates
     * @return Data records for an FBL element
     */
    private static Data_GUI toLayerDataGui(PrintSectionList<EsriPrintTemplate> sectionList) {
        final List<EsriPrintElement> items = new ArrayList<>();
        for (final EsriPrintTemplate section : sectionList) {
            // Each template becomes one flat list entry labelled with its text.
            final EsriPrintElement item = new EsriPrintElement(section, section.getText(), null);
            items.add(item);
        }
        return GuiRecordConverter.toGuiRecordsFlat(items);
    }

}
