/*
 * Builds the buffer tool panel for a client request. It finds the request's recordset and takes
 * its buffer configuration. It fills the theme dropdown with the default layers and preselects one
 * layer, then seeds the distance field. On the basic product level it hides several controls and
 * shrinks the layout. The rendered template is changed in place by looking up its objects by jsx
 * name, so every name used here has to exist in the buffer template.
 */
package com.tormerel.gui;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.appli.Product_Level_List;
import com.tormerel.core.config.project.BUFFER_Config;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.connectivity.tibco.Record;
import com.tormerel.core.project.instance.Project;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.executor.buffer.BufferDistance;
import com.tormerel.gui.builders.LayerGui;
import com.tormerel.gui.builders.RecordHelper;
import com.tormerel.gui.propertyhandler.RecordsetHandler;
import com.tormerel.gui5.tools.BufferTool;

public class BufferToolGui extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, RecordsetHandler> {

    @Override
    public RenderedGui buildComponent(GET_GUICOMPONENT_Client bean, RecordsetHandler handler) {
        Project project = GroupProjectSession.requireGroupProject().getProject();

        String id = handler.getRecordsetId(bean);

        // The recordset is looked up by the handler's id, and its record config decides the buffer
        // settings. The result of find is used without a null check, so the id has to resolve to a
        // known recordset.
        BUFFER_Config buffer_config = BufferTool.bufferConfigFor(ClientRecords.get().find(id).getRecordConfig());

        RenderedGui component = TibcoRenderer.createGui(GuiTemplate.TOOL_BUFFER);

        Object_GUI cmpBuffertheme = component.findObjectByJsxName("buffertheme");

        Data_GUI dataForLayers = LayerGui.loadDefaultLayers();

        cmpBuffertheme.getStrings().setJsxxml(dataForLayers.toXML());

        Object_GUI cmpBufferdistance = component.findObjectByJsxName("bufferdistance");

        // Preselection order: a configured layer-id mapping wins, and otherwise the first layer in
        // the list is used. With no mapping and no layers, no value is set and the dropdown keeps
        // its template default.
        if (buffer_config.getRef_Layerid_Mapping() != null) {
            LAYERID_MAPPING_Config mapConfig = (LAYERID_MAPPING_Config) buffer_config.getRef_Layerid_Mapping();
            cmpBuffertheme.getStrings().setJsxvalue(String.valueOf(mapConfig.getId_Layerid_Mapping()));
        } else if (!dataForLayers.getRecords().isEmpty()) {
            // For grouped data, the first record of the first group is chosen rather than the
            // group entry itself. This assumes that group has at least one child.
            if (RecordHelper.hasNestedRecords(dataForLayers)) { // grouped records: use the first child
                cmpBuffertheme.getStrings().setJsxvalue(dataForLayers.getRecords().get(0).getRecords().get(0).getJsxid());
            } else {
                cmpBuffertheme.getStrings().setJsxvalue(dataForLayers.getRecords().get(0).getJsxid());
            }
        }

        // The configured distance goes through BufferDistance before its value is written to the
        // field.
        cmpBufferdistance.getStrings().setJsxvalue(BufferDistance.of(buffer_config.getBufferdistance()).getValue());

        if (project.getProductLevels() == Product_Level_List.WEB_OFFICE___BASIC) {
            component.findObjectByJsxName("show_buffer").getStrings().setJsxdisplay("none");
            component.findObjectByJsxName("buffermode_c").getStrings().setJsxdisplay("none");
            component.findObjectByJsxName("buffermode_i").getStrings().setJsxdisplay("none");
            component.findObjectByJsxName("menu_buffer").getStrings().setJsxdisplay("none");
            component.findObjectByJsxName("btn_baseselection").getStrings().setJsxdisplay("none");

            // The replacement layout has eleven row heights, several of them zero. The form height
            // drops to 200 so it still fits once the controls above are hidden.
            component.findObjectByJsxName("bufferlayout").getStrings().setJsxrows("35,45,0,0,0,10,30,30,10,30,0");
            component.findObjectByJsxName("bufferform").getVariants().setJsxheight("200");
        }

        return component;
    }

}
