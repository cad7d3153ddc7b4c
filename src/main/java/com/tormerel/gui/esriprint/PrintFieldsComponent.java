package com.tormerel.gui.esriprint;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.ESRI_PRINT_GENERIC_ELEMENT_Config;
import com.tormerel.core.config.project.ESRI_PRINT_TEMPLATE_Config;
import com.tormerel.core.config.project.RESOURCE_Config;
import com.tormerel.core.config.project.TOOL_ESRI_PRINT_Config;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.connectivity.tibco.Strings;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.impl.print.esri.template.EsriPrintTemplate;
import com.tormerel.gui.GuiComponentRequestHandler;
import com.tormerel.gui.propertyhandler.PrintHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the GUI component for the dynamic fields in the ESRI Print panel.
 */
public class PrintFieldsComponent extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, PrintHandler> {

    private static final String PRINT_FIELDS = "printfields";

    private static final String FIELD_VALUE = "fieldvalue";

    @Override
    public RenderedGui buildComponent(GET_GUICOMPONENT_Client request, PrintHandler printHandler) {
        // Get configuration from the project
        final TOOL_ESRI_PRINT_Config printConfig = GroupProjectSession.requireGroupProject().getProject().getGroupProjectConfig(TOOL_ESRI_PRINT_Config.class);

        final RenderedGui result = TibcoRenderer.createGui(GuiTemplate.PRINTFIELDS);

        // Build dynamic field list
        if (printConfig != null) {
            PrintSectionList<EsriPrintTemplate> sections = GroupProjectSession.requireGroupProject().getTemplates().getTemplateProvider().getSectionList();

            // Only preserve the configuration entries that have templates
            final List<ESRI_PRINT_TEMPLATE_Config> usedPrintTemplates = new ArrayList<>();
            // Configured templates whose page id has no matching section from the print service
            // are dropped before the selected layout is looked up.
            for (final ESRI_PRINT_TEMPLATE_Config printTemplate : printConfig.getESRI_PRINT_TEMPLATES()) {
                EsriPrintTemplate section = sections.findSection(printTemplate.getPrintpage_Id());
                if (section != null) {
                    usedPrintTemplates.add(printTemplate);
                }
            }
            // This case returns an empty fields panel, while a selected id that matches none of
            // the remaining templates throws below.
            if (usedPrintTemplates.isEmpty()) {
                // No configured template is available, so there are no fields to add
                return result;
            }

            // Get template for currently selected layout
            final String selectedLayout = printHandler.getPrintPageId(request);
            final ESRI_PRINT_TEMPLATE_Config printTemplate = findTemplate(usedPrintTemplates, selectedLayout);
            if (printTemplate != null) {
                // Hookin slot 2 is opened before any rows are added; the field rows are then
                // attached to the same slot in config order.
                result.addHookin(2, null);
                // Get size of form to determine what layout to use
                final StringBuilder rowHeightList = new StringBuilder();
                int numberOfRows = 0;
                if (printTemplate.getESRI_PRINT_GENERIC_ELEMENTS() != null) {
                    numberOfRows = printTemplate.getESRI_PRINT_GENERIC_ELEMENTS().getESRI_PRINT_GENERIC_ELEMENTS().size();
                }

                // Build form more than 4 fields high as scrollable instead
                final boolean scrollable = numberOfRows > 4;

                // Each row is the same height; normal and scrollable forms have different sets of elements
                if (printTemplate.getESRI_PRINT_GENERIC_ELEMENTS() != null) {
                    for (ESRI_PRINT_GENERIC_ELEMENT_Config field : printTemplate.getESRI_PRINT_GENERIC_ELEMENTS().getESRI_PRINT_GENERIC_ELEMENTS()) {
                        result.addHookin(2, buildFieldRow(field, scrollable));
                        // Add a row height for each field
                        if (rowHeightList.length() > 0) rowHeightList.append(",");
                        // Every row is 35 high, so jsxrows and the total height agree: for
                        // example, 3 fields give "35,35,35" and a height of 105.
                        rowHeightList.append("35");
                    }
                }

                // Adjust size of container to contain dynamically added fields
                final Strings rowDef = result.findObjectByJsxName("dynfields_layout").getStrings();
                rowDef.setJsxrows(rowHeightList.toString()); // Height of each field row
                // With no generic elements the height is 0 and jsxrows is empty.
                result.findObjectByJsxName(PRINT_FIELDS).getStrings().setJsxheight("" + Integer.toString(numberOfRows * 35)); // Total height of all fields

                if (scrollable) {
                    // In scroll mode the fixed width is cleared so that the dynamic width property
                    // can take effect.
                    result.findObjectByJsxName(PRINT_FIELDS).getStrings().setJsxwidth("");
                    result.findObjectByJsxName(PRINT_FIELDS).getDynamics().setJsxwidth("@syn_printfieldwidth_scroll");
                }
            } else {
                throw ThrowableUtil.wrap("failed to get template (" + selectedLayout + ") from print service", (Throwable) null);
            }
        } // printConfig
        else throw ThrowableUtil.wrap("failed to retrieve ESRI print tool", (Throwable) null);

        return result;
    }

    private static ESRI_PRINT_TEMPLATE_Config findTemplate(List<ESRI_PRINT_TEMPLATE_Config> list, String key) {
        for (final ESRI_PRINT_TEMPLATE_Config template : list) {
            final String templateIdSection = template.getPrintpage_Id();
            // Matching is exact and case-sensitive; a null key matches nothing, while a template
            // with a null page id would throw here.
            if (templateIdSection.equals(key)) {
                return template;
            }
        }
        return null;
    }

    /**
     * Builds a field (label/value entry) for a print template
     *
     * @param field     The config file-defined field info
     * @param scrolling True if the form is scrollable
     * @return field GUI object
     */
    private static Object_GUI buildFieldRow(final ESRI_PRINT_GENERIC_ELEMENT_Config field, boolean scrolling) {
        final RenderedGui printField = TibcoRenderer.createGui(GuiTemplate.PRINTFIELD);

        // Set default value, may be an FBL if separated by |
        String defaultValue = null;
        if (field.getTextelement_Field() != null &&
                field.getTextelement_Field().getRESOURCES() != null &&
                !field.getTextelement_Field().getRESOURCES().isEmpty()) {
            // Only the first resource is used as the default value; any further resources are
            // ignored.
            defaultValue = field.getTextelement_Field().getRESOURCES().get(0).getValue();
        }
        if (defaultValue != null) {
            // Search for "|" character indicating this should be a selectGUI
            final String[] listValues = defaultValue.split("\\|");
            // A single value with no "|" stays a plain text field; two or more parts turn the
            // field into a select list.
            if (listValues.length > 1) {
                // SelectGUI, use this as the default value
                printField.findObjectByJsxName(FIELD_VALUE).setType("jsx3.gui.Select");
                final StringBuilder xmlBuilder = new StringBuilder();
                xmlBuilder.append("<data jsxid=\"jsxroot\">");
                for (int i = 0, j = listValues.length; i < j; i++) {
                    // escape values, "<" and ">" characters won't render
                    final String listValue = listValues[i].replace("<", "&lt;").replace(">", "&gt;");
                    // Record ids are positional indexes, so the submitted value is the index of
                    // the choice, not its text.
                    xmlBuilder.append("<record jsxid=\"").append(i).append("\" jsxtext=\"").append(listValue).append("\"").append(" syn_fieldtype=\"string\"").append("/>");
                }
                xmlBuilder.append("</data>");
                printField.findObjectByJsxName(FIELD_VALUE).getStrings().setJsxxml(xmlBuilder.toString()); // All values passed in as records
                // "0" selects the first record, which is the first "|"-separated part.
                printField.findObjectByJsxName(FIELD_VALUE).getStrings().setJsxvalue("0"); // Default first value
            } else {
                // TextField w/default prompt
                printField.findObjectByJsxName(FIELD_VALUE).getStrings().setJsxvalue(defaultValue);
            }
        }

        // Set field label text, in config file defined as "Textelement_Caption"
        if (field.getTextelement_Caption() != null &&
                field.getTextelement_Caption().getRESOURCES() != null &&
                !field.getTextelement_Caption().getRESOURCES().isEmpty()) {
            printField.findObjectByJsxName("fieldlabel").getStrings().setJsxtext(field.getTextelement_Caption().getRESOURCES().get(0).getValue());
        }

        // Format fields in scroll mode
        if (scrolling) {
            printField.findObjectByJsxName("field_blk").getDynamics().setJsxwidth("@syn_printfieldwidth_scroll");
            printField.findObjectByJsxName("fieldlabel").getDynamics().setJsxwidth("@syn_printfieldwidth_scroll");
            printField.findObjectByJsxName(FIELD_VALUE).getDynamics().setJsxwidth("@syn_printfieldwidth_scroll");
        }

        // The value widget is named after the technical field name so that its entry can be told
        // apart from other fields on submit.
        printField.findObjectByJsxName(FIELD_VALUE).getStrings().setJsxname(field.getTechnical_Name_Field());
        return (Object_GUI) printField.getComponent();
    }

}
