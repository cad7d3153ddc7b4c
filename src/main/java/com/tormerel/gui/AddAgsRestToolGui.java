/*
 * Builds the form for the TOOL_ADDAGSREST template, which offers a URL input and, when a project
 * service list exists, a service-list matrix. A type-selection combo receives XML records for each
 * offered input type. The code then writes a comma-separated row-height string so that only the
 * first enabled input block is visible, and sets the form height and the combo's preselected
 * value. Each change is written into a named object of the rendered template before the component
 * is returned.
 */
package com.tormerel.gui;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.connectivity.tibco.Strings;
import com.tormerel.gui.builders.ProjectGui;
import com.tormerel.gui.propertyhandler.DelegatingHandler;

public class AddAgsRestToolGui extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, DelegatingHandler> {

    @Override
    public RenderedGui buildComponent(GET_GUICOMPONENT_Client bean, DelegatingHandler handler) {
        Data_GUI data_List = ProjectGui.loadProjectGui();

        RenderedGui component = TibcoRenderer.createGui(GuiTemplate.TOOL_ADDAGSREST);

        // setup the select
        boolean use_url = true;
        // Only a null list removes the service-list option, so a list with no records still adds
        // record 2 and fills the matrix.
        boolean use_service_list = (null != data_List);

        String startCombo = "";
        String recordXml = "<data id=\"jsxroot\">";
        // by URL -------------------------------------------------------------------
        if (use_url) {
            // use_url is fixed to true, so record 1 is always added and the combo starts on "1".
            startCombo = "1";
            recordXml += "<record jsxid=\"1\" jsxtext=\"{TOOLADDAGSREST.CAPTION.TYPEURL}\"/>";
        }
        // by layer list ------------------------------------------------------------
        if (use_service_list) {
            if (!use_url) {
                startCombo = "2";
            }
            recordXml += "<record jsxid=\"2\" jsxtext=\"{TOOLADDAGSREST.CAPTION.TYPESELECT}\"/>";
            component.findObjectByJsxName("matrix_servicelist").getStrings().setJsxxml(data_List.toXML());
        }
        // add joiner -----------------------------------------------------------------
        recordXml += "</data>";

        // toggle form visibilities
        Object_GUI cmpTable = component.findObjectByJsxName("addagsrest_layout");

        // Each layout row gets one comma-separated height, and the first three rows are fixed. The
        // blocks below append their entries in template row order, so reordering these steps would
        // size the wrong rows.
        String rows = "35,35,15";
        boolean blockEnabled = false;

        String height = "245";
        // blk_url
        if (use_url) {
            rows += ",35";
            blockEnabled = true;
        } else {
            rows += ",0";
            component.findObjectByJsxName("block_serviceurl").getStrings().setJsxdisplay("none");
        }
        // blk_servicelist ------------------------------------------------------------
        if (use_service_list) {
            // Only the first enabled block gets visible height. Because the URL block has already
            // set blockEnabled, the service-list block gets a zero row and is hidden, and height
            // stays "245".
            if (!blockEnabled) {
                rows += ",75";
                blockEnabled = true;
                height = "270";
            } else {
                rows += ",0";
                component.findObjectByJsxName("block_servicelist").getStrings().setJsxdisplay("none");
            }
        } else {
            rows += ",0";
            component.findObjectByJsxName("block_servicelist").getStrings().setJsxdisplay("none");
        }
        rows += ",15";
        // blk_check ----------------------------------------------------------------
        if (use_url) {
            rows += ",35";
        } else {
            rows += ",0";
        }
        // With use_url true the string is always "35,35,15,35,0,15,35,35,15,*", ten rows with a
        // final "*" row that takes the remaining space.
        rows += ",35,15,*";

        Strings cmpStrings = cmpTable.getStrings();
        cmpStrings.setJsxrows(rows);
        // set Form height
        Object_GUI cmpBlock = component.findObjectByJsxName("toolform_block");
        cmpStrings = cmpBlock.getStrings();
        cmpStrings.setJsxheight(height);
        // fill the type selection -----------------------------------------------------
        Object_GUI cmpSelect = component.findObjectByJsxName("select_addtype");
        cmpStrings = cmpSelect.getStrings();
        cmpStrings.setJsxxml(recordXml);
        // The value must match a jsxid written into recordXml above, so the combo opens on the
        // first option that was added.
        cmpStrings.setJsxvalue(startCombo);

        return component;
    }

}
