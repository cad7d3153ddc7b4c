/*
 * Turns editing data into client-side records. toClient maps copy-from layers to generic "record"
 * elements, and buildGui turns the layer groups from LayerGroups into a two-level Record tree,
 * with one parent per group and that group's layers as children. toRecord fills each Record
 * differently for edit layers and for plain options, and asks the injected GuiResolver for the
 * current GUI to decide which extra fields are sent. fillActions reduces a layer's edit actions to
 * the names that GUI supports.
 */
package com.tormerel.functions.impl.editing.client.mapping.layergroup.records;

import com.tormerel.comm.beans.wocomm_cs.Data_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.Editaction_List;
import com.tormerel.core.connectivity.layers.editlayer.EditLayerInfo;
import com.tormerel.core.connectivity.items.ConnectionOption;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.core.connectivity.tibco.Record;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.action.EditActionGui;
import com.tormerel.functions.impl.editing.copyfrom.CopyFromLayer;
import com.tormerel.functions.impl.editing.layergroup.LayerGroups;
import com.tormerel.gui.clientdata.DataClients;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public final class LayerRecords {

    private LayerRecords() {
        // Utility class, cannot be instantiated
    }

    /**
     * Records keep the input order. Only primary layers get jsxselected="1" and the rest carry no
     * jsxselected attribute, so more than one primary layer would yield more than one selected
     * record.
     */
    public static Data_Client toClient(List<CopyFromLayer> copyFromLayers) {
        Data_Client data = DataClients.create();

        for (CopyFromLayer copyFromLayer : copyFromLayers) {
            AnyElement record = new AnyElement("record");
            record.setAttribute("jsxid", copyFromLayer.getIdentifier());
            record.setAttribute("jsxtext", copyFromLayer.getDisplayName());
            if (copyFromLayer.isPrimary()) {
                record.setAttribute("jsxselected", "1");
            }
            data.getAnies().add(record);
        }

        return data;
    }

    public static Data_GUI buildGui() {
        List<ConnectionOption> layerGroups = LayerGroups.getLayerGroups();
        Data_GUI dataGui = new Data_GUI();

        // An empty group list returns an empty Data_GUI, which is the same result the loop below
        // would give.
        if (layerGroups.isEmpty()) {
            return dataGui;
        }

        for (ConnectionOption layerGroup : layerGroups) {
            Record record = toRecord(layerGroup);

            // Only one level of children is visited: the group's direct children become nested
            // records, and children below them are not converted.
            for (ConnectionOption groupedLayer : layerGroup.getChildren()) {
                Record groupedLayerRecord = toRecord(groupedLayer);
                record.getRecords().add(groupedLayerRecord);
            }

            dataGui.getRecords().add(record);
        }

        return dataGui;
    }

    private static Record toRecord(ConnectionOption option) {
        Record record = new Record();

        // Edit layers carry their full editing setup, while any other option gets only id, text
        // and style.
        if (option instanceof EditLayerInfo) {
            EditLayerInfo editLayerChoice = (EditLayerInfo) option;
            record.setJsxid(editLayerChoice.getRecordId());
            record.setJsxtext(editLayerChoice.getText());
            fillActions(editLayerChoice, record);
            record.setSyn_Dimensioning(String.valueOf(editLayerChoice.getDimensioning()));
            record.setSyn_Default_Action(editLayerChoice.getDefaultAction());
            record.setSyn_Vertex_Snap_Tolerance(String.valueOf(editLayerChoice.getVertexSnapTolerance()));
            record.setEdit_Extcallid(editLayerChoice.getExtCallId());
            // The hint goes only to the flexjs or mobile GUI and only when it is not void, so
            // other GUIs never receive the field.
            if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isAnyGui(EGui.flexjs, EGui.mobile) && !Objects.isVoid(editLayerChoice.getEditlayerHintText())) {
                record.setSyn_Editlayer_Hint(editLayerChoice.getEditlayerHintText());
            }
            // Snap settings and the four create/edit permissions go only to the mobile GUI, and
            // the permissions are sent as the strings "true" or "false".
            if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isMobile()) {
                record.setSyn_Coord_Snap_Tolerance(editLayerChoice.getCoordSnapTolerance());
                record.setSyn_Default_Profile(editLayerChoice.getDefaultProfile());
                record.setSyn_Snap_Profiles(editLayerChoice.getSnapProfiles());
                record.setCan_Create_Attributes(String.valueOf(editLayerChoice.canCreateAttributes()));
                record.setCan_Create_Geometry(String.valueOf(editLayerChoice.canCreateGeometry()));
                record.setCan_Edit_Attributes(String.valueOf(editLayerChoice.canEditAttributes()));
                record.setCan_Edit_Geometry(String.valueOf(editLayerChoice.canEditGeometry()));
            }
            record.setJsximg(editLayerChoice.getImage());
            // A null representation model leaves the field unset instead of setting it to null.
            if (editLayerChoice.getRepModel() != null) {
                record.setSyn_Repmodel(editLayerChoice.getRepModel());
            }
            record.setIs_Simple(editLayerChoice.isManyPointsAllowed());
            // Edit layers always get an empty style, whereas other options pass their own style.
            record.setJsxstyle("");
        } else {
            record.setJsxid(String.valueOf(option.getId()));
            record.setJsxtext(option.getText());
            record.setJsxstyle(option.getStyle());
        }

        return record;
    }

    /**
     * Each configured edit action is mapped to an EditAction and kept only if the current GUI
     * supports it. Unsupported ones are logged and dropped. The kept names are joined with "|", so
     * supported actions named A and B become "A|B", and a layer with no supported action gets an
     * empty string.
     */
    private static void fillActions(EditLayerInfo editLayerChoice, Record record) {
        List<String> actionString = new ArrayList<>();

        EGui gui = InjectorHolder.getInjector().getInstance(GuiResolver.class).getCurrentGui();
        for (Editaction_List action : editLayerChoice.getEditActions()) {
            EditAction actionType = EditAction.fromEditAction(action);
            if (EditActionGui.isSupportedIn(actionType, gui)) {
                actionString.add(EditActionGui.getEditActionName(actionType));
            } else {
                EditActionGui.logRemoval(actionType);
            }
        }

        record.setSyn_Actions(StringUtils.join(actionString, "|"));
    }
}
