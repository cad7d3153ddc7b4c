/*
 * Builds the map tip menu: it renders the map tip template and loads the current group project's
 * user layers as a record tree. When there is more than one record, it puts a combined multilayer
 * entry in front. It then marks one record as selected and writes the tree as XML into the
 * "ToolMaptip_menu" object. addMultilayerRecord runs before selectFirstRecord, so at selection
 * time index 0 holds the multilayer record if one was added.
 */
package com.tormerel.gui;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.connectivity.tibco.Record;
import com.tormerel.functions.data.layer.LayerSelection;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.ScaleLimits;
import com.tormerel.gui.builders.LayerGui;
import com.tormerel.gui.builders.RecordHelper;
import com.tormerel.gui.propertyhandler.DelegatingHandler;

import java.util.List;

public class MapTipMenuComponent
        extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, DelegatingHandler> {

    @Override
    public RenderedGui buildComponent(GET_GUICOMPONENT_Client request,
            DelegatingHandler handler) {
        RenderedGui rgui = TibcoRenderer.createGui(GuiTemplate.MAPTIPMENU);
        Object_GUI toolMaptipMenu = rgui.findObjectByJsxName("ToolMaptip_menu");

        // All configured user layers become menu entries, while only the visible layers below feed
        // the limits of the multilayer record.
        List<AuthorizableUserLayer> configuredLayers = LayerSelection.getUserLayers();

        List<AuthorizableUserLayer> visibleLayers = new LayerSelection().getVisibleUserLayers();

        Data_GUI userInterface = LayerGui.loadLayersFor(GroupProjectSession.requireGroupProject(),
                configuredLayers);
        // The record tree is changed in place here and in the next call, so both must run before
        // it is serialized below.
        addMultilayerRecord(visibleLayers, userInterface);
        selectFirstRecord(userInterface);

        // The tree is turned into XML only once, after every edit, so any record change made after
        // this line would not reach the menu.
        toolMaptipMenu.getStrings().setJsxxml(userInterface.toXML());
        return rgui;
    }

    /**
     * Adds nothing unless RecordHelper counts more than one record. Otherwise the old first record
     * gets a divider and the new entry goes to index 0, so records [A, B] become [multilayer, A
     * with divider, B].
     */
    private static void addMultilayerRecord(List<AuthorizableUserLayer> layers, Data_GUI record) {
        if (RecordHelper.countRecords(record) > 1) {
            record.getRecords().get(0).setJsxdivider("1");
            record.getRecords().add(0, createMultilayerRecord(layers));
        }
    }

    /**
     * The record uses id "-1" and a text key in braces rather than literal text. Each timing and
     * scale attribute is the matching ScaleLimits aggregate over the given layers, stored as a
     * string through String.valueOf.
     */
    private static Record createMultilayerRecord(List<AuthorizableUserLayer> layers) {
        Record result = new Record();
        result.setJsxid("-1");
        result.setJsxtext("{TOOLMAPTIP.MULTILAYER}");
        result.setFetch_Timeout(String.valueOf(ScaleLimits.getMinFetchTimeout(layers)));
        result.setRemove_Timeout(String.valueOf(ScaleLimits.getMaxRemoveTimeout(layers)));
        result.setSyn_Min_Scale(String.valueOf(ScaleLimits.getLargestMinScale(layers)));
        result.setSyn_Max_Scale(String.valueOf(ScaleLimits.getSmallestMaxScale(layers)));
        // It shares the "maptiplayer" group name used for the menu's layer choice.
        result.setJsxgroupname("maptiplayer");
        return result;
    }

    /**
     * Does nothing on an empty list. When RecordHelper reports nested records, it selects the
     * first child of the first record; otherwise it selects the first record itself.
     */
    private static void selectFirstRecord(Data_GUI userInterface) {
        if (!userInterface.getRecords().isEmpty()) {
            if (RecordHelper.hasNestedRecords(userInterface)) {
                userInterface.getRecords().get(0).getRecords().get(0).setJsxselected("1");
            } else {
                userInterface.getRecords().get(0).setJsxselected("1");
            }
        }
    }
}
