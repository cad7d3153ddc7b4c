/*
 * Builds the form for the TOOL_ADDWMS template, offering up to three ways to add a service: by
 * URL, from the default WMS list, and by catalog search. Each available way adds a record to the
 * type-selection combo. A row-height string is then built block by block so that only the first
 * enabled block takes space and the others are collapsed and hidden. The combo records, the layout
 * rows, the form height and the preselected combo value are written into named template objects,
 * and the component is returned.
 */
package com.tormerel.gui;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.connectivity.tibco.Strings;
import com.tormerel.core.project.instance.Project;
import com.tormerel.functions.geoserver.csw.CatalogOperation;
import com.tormerel.gui.builders.WmsGui;
import com.tormerel.gui.propertyhandler.DelegatingHandler;

public class AddWmsToolGui extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, DelegatingHandler> {

    @Override
    public RenderedGui buildComponent(GET_GUICOMPONENT_Client bean, DelegatingHandler handler) {
        Project project = GroupProjectSession.requireGroupProject().getProject();

        Data_GUI data_List = WmsGui.loadDefaultWms();

        RenderedGui component = TibcoRenderer.createGui(GuiTemplate.TOOL_ADDWMS);

        // setup the select
        boolean use_url = true;
        // isEmpty treats a null list and a list without records the same, so an empty default list
        // offers no list option.
        boolean use_service_list = !isEmpty(data_List);
        // The catalog-search option exists only when the project has a service for
        // CatalogOperation.SEARCH.
        boolean use_search = project.getService(CatalogOperation.SEARCH) != null;

        String startCombo = "";
        String lsRecordXML = "<data id=\"jsxroot\">";
        // by URL -------------------------------------------------------------------
        if (use_url) {
            startCombo = "1";
            lsRecordXML += "<record jsxid=\"1\" jsxtext=\"{TOOLADDWMS.CAPTION.TYPEURL}\"/>";
        }
        // by layer list ------------------------------------------------------------
        if (use_service_list) {
            if (!use_url) {
                startCombo = "2";
            }
            lsRecordXML += "<record jsxid=\"2\" jsxtext=\"{TOOLADDWMS.CAPTION.TYPESELECT}\"/>";
            Object_GUI cmpMatrix = component.findObjectByJsxName("matrix_servicelist");
            Strings cmpStrings = cmpMatrix.getStrings();
            cmpStrings.setJsxxml(data_List.toXML());
        }
        // by Catalog Search --------------------------------------------------------
        if (use_search) {
            // Record 3 is preselected only when neither earlier option exists, so with use_url
            // true the combo still starts on "1".
            if ((!use_url && !use_service_list)) {
                startCombo = "3";
            }
            lsRecordXML += "<record jsxid=\"3\" jsxtext=\"{TOOLADDWMS.CAPTION.TYPESEARCH}\"/>";
        }
        // add joiner -----------------------------------------------------------------
        lsRecordXML += "</data>";

        // toggle form visibilities
        Object_GUI cmpTable = component.findObjectByJsxName("addwms_layout");

        // The first three rows are fixed header rows. Each block then appends its own row heights
        // in template order, and blockEnabled records whether an earlier block has already been
        // shown.
        String lsRows = "35,35,15";
        boolean blockEnabled = false;

        String height = "230";
        // blk_url
        if (use_url) {
            lsRows += ",35";
            blockEnabled = true;
        } else {
            lsRows += ",0";
            component.findObjectByJsxName("block_serviceurl").getStrings().setJsxdisplay("none");
        }
        // blk_servicelist ------------------------------------------------------------
        if (use_service_list) {
            // The URL block has already set blockEnabled, so this branch gets a zero row and hides
            // block_servicelist. The "60"/"270" branch applies only when no URL block is shown.
            if (!blockEnabled) {
                lsRows += ",60";
                blockEnabled = true;
                height = "270";
            } else {
                lsRows += ",0";
                component.findObjectByJsxName("block_servicelist").getStrings().setJsxdisplay("none");
            }
        } else {
            lsRows += ",0";
            component.findObjectByJsxName("block_servicelist").getStrings().setJsxdisplay("none");
        }
        // blk_search ---------------------------------------------------------------
        if (use_search) {
            // The search block spans three rows: catalog input, search button and result list.
            // They are shown or collapsed together, and all three named blocks are hidden in the
            // collapsed case.
            if (!blockEnabled) {
                lsRows += ",55,35,0";
                blockEnabled = true;
                height = "280";
            } else {
                lsRows += ",0,0,0";
                component.findObjectByJsxName("block_searchcatalog").getStrings().setJsxdisplay("none");
                component.findObjectByJsxName("block_btn_search").getStrings().setJsxdisplay("none");
                component.findObjectByJsxName("block_wmsresult").getStrings().setJsxdisplay("none");
            }
        } else {
            lsRows += ",0,0,0";
            component.findObjectByJsxName("block_searchcatalog").getStrings().setJsxdisplay("none");
            component.findObjectByJsxName("block_btn_search").getStrings().setJsxdisplay("none");
            component.findObjectByJsxName("block_wmsresult").getStrings().setJsxdisplay("none");

        }
        // blk_check ----------------------------------------------------------------
        lsRows += ",15,20,0,35,15,*";

        Strings cmpStrings = cmpTable.getStrings();
        cmpStrings.setJsxrows(lsRows);
        // set Form height
        Object_GUI cmpBlock = component.findObjectByJsxName("toolform_block");
        cmpStrings = cmpBlock.getStrings();
        cmpStrings.setJsxheight(height);
        // fill the type selection -----------------------------------------------------
        Object_GUI cmpSelect = component.findObjectByJsxName("select_addtype");
        cmpStrings = cmpSelect.getStrings();
        cmpStrings.setJsxxml(lsRecordXML);
        cmpStrings.setJsxvalue(startCombo);

        return component;
    }

    /**
     * True for a null list or one whose record list is empty.
     */
    private static boolean isEmpty(Data_GUI data_List) {
        return null == data_List || data_List.getRecords().isEmpty();
    }

}
