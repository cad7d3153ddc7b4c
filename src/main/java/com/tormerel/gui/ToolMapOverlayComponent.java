/*
 * Builds the GUI for the map overlay tool. It reads the overlay config from the current group
 * project and creates a new default config if none is found. It turns the repmodel list into GUI
 * records and renders the TOOL_MAPOVERLAY template. The first record's jsxid is preselected in the
 * overlay_repmodels list, or its first child's jsxid when the list is nested. An after-deserialize
 * script passes the configured size and transparency to the tool's init call.
 */
package com.tormerel.gui;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.TOOL_MAPOVERLAY_Config;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.connectivity.tibco.Record;
import com.tormerel.core.connectivity.tibco.Serialization_GUI;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.gui.builders.RecordHelper;
import com.tormerel.gui.builders2.GuiRecordConverter;
import com.tormerel.gui.propertyhandler.DelegatingHandler;
import com.tormerel.gui5.catalog.RepmodelList;

public class ToolMapOverlayComponent
        extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, DelegatingHandler> {

    @Override
    public RenderedGui buildComponent(GET_GUICOMPONENT_Client request,
            DelegatingHandler handler) {
        // get default values from project file
        TOOL_MAPOVERLAY_Config toolMapoverlay = GroupProjectSession.requireGroupProject()
                .getProject().getConfig(TOOL_MAPOVERLAY_Config.class);
        // A missing config is replaced with a new default object, so the getSize and
        // getTransparency calls below still have an object to run on.
        if (toolMapoverlay == null) {
            Logs.CONFIG.warn("toolMapOverlay not retirevable from project, creating default TOOL_MAPOVERLAY_Config object");
            toolMapoverlay = new TOOL_MAPOVERLAY_Config();
        }
        Data_GUI json = GuiRecordConverter.toGuiRecords(RepmodelList.getRepmodelList());

        RenderedGui rgui = TibcoRenderer.createGui(GuiTemplate.TOOL_MAPOVERLAY);
        // get reference - selected jsxid of first list entry
        String refVal = "";
        // check, whether repmodel gives back at least one value
        if (!json.getRecords().isEmpty()) {
            // check, if list is nested. In this case give reference of first child
            if (RecordHelper.hasNestedRecords(json)) {
                // When hasNestedRecords is true, the first top-level record must hold at least one
                // child, because emptiness is checked only for the top-level list.
                refVal = json.getRecords().get(0).getRecords().get(0).getJsxid();
            } else {
                refVal = json.getRecords().get(0).getJsxid();
            }
        }
        // build references for overlay_repmodels select list
        Object_GUI overlay_repmodels = rgui.findObjectByJsxName("overlay_repmodels");
        // The selected value and the list XML come from the same records, so the preselected jsxid
        // is an entry of this list.
        overlay_repmodels.getStrings().setJsxvalue(refVal);
        overlay_repmodels.getStrings().setJsxxml(json.toXML());

        // build initialize script for scripttool
        String script = "tools.ToolMapOverlay.initTool( " + toolMapoverlay.getSize().intValue()
                + ", "
                + toolMapoverlay.getTransparency().intValue() + " )";
        ((Serialization_GUI) rgui.getComponent()).setOnAfterDeserialize(script);
        return rgui;
    }
}
