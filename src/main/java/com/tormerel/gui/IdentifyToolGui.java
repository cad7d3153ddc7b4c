/*
 * Builds either the identify tool dialog or its themes-only variant from the alternate-layer
 * records. buildComponent loads the records, keeps the requested layer id only if it appears among
 * them, and picks the variant by subaction. Both variants put a "-1" multi-layer entry first when
 * there is more than one record or the user may identify some layer. The identify variant also
 * applies the use-all-layers setting, layer-collection binding and basic-product hiding. It then
 * sets an after-deserialize script that initializes the client tool.
 */
package com.tormerel.gui;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.appli.Product_Level_List;
import com.tormerel.core.config.project.DEFAULTS_WEBGIS_Config;
import com.tormerel.core.config.project.TOOL_IDENTIFY_LAYER_Config;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.connectivity.tibco.Record;
import com.tormerel.core.connectivity.tibco.Serialization_GUI;
import com.tormerel.functions.data.layer.user.UserLayers;
import com.tormerel.gui.builders.LayerGui;
import com.tormerel.gui.builders.RecordHelper;
import com.tormerel.gui.propertyhandler.LayerHandler;

public class IdentifyToolGui extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, LayerHandler> {

	@Override
	public RenderedGui buildComponent(GET_GUICOMPONENT_Client comm, LayerHandler handler) {

		// create data_gui
		Data_GUI gui = LayerGui.loadAlternateLayers();
		
		// find selected layer in data_gui
		String jsxid = findSelectedRecordId(comm, gui, handler);

		// Any subaction other than the themes one builds the full identify dialog.
		if (comm.getSubaction().equals(Subaction_List.TOOLIDENTIFY___THEMES)) {
			return buildThemesGui(gui, jsxid);
		} else {
			return buildIdentifyGui(gui, jsxid);
		}
	}
	
	private static RenderedGui buildIdentifyGui(Data_GUI gui, String jsxid) {
		RenderedGui dialog = TibcoRenderer.createGui(GuiTemplate.TOOL_IDENTIFY);
		Object_GUI themeBox = getIdentifyThemeGui(dialog);
		
		String script = "jsx3.require('tools.ToolIdentify');";
		boolean useIdentifyAll = false;
		boolean layerCollection = GroupProjectSession.requireGroupProject()
				.getProject()
				.getConfig(TOOL_IDENTIFY_LAYER_Config.class)
				.isFilter_Layercollection();

		// The entry is inserted at index 0, so the later get(0) selects this "-1" entry.
		if(RecordHelper.countRecords(gui) > 1 || hasIdentifyPermission()) {
			Record record = new Record();
			record.setJsxid("-1");
			record.setJsxtext("{TOOLIDENTIFY.MULTILAYER}");
			gui.getRecords().add(0, record);
			
			if(GroupProjectSession.requireGroupProject()
					.getProject()
					.getConfig(DEFAULTS_WEBGIS_Config.class)
					.isUse_All_Layers()) {
				// all preselected by user setting
				useIdentifyAll = true;
				// select dropdown entry by jsxid
				themeBox.getStrings().setJsxvalue(gui.getRecords().get(0).getJsxid());
			}
		}
		
		themeBox.getStrings().setJsxxml(gui.toXML());
		// With layer-collection filtering the theme box switches type and binds to its XML.
		if (layerCollection) {
			themeBox.getStrings().setJsxtype("1");
			themeBox.getVariants().setJsxxmlbind("1");
		}

		// When exactly one record remains, that record is preselected, or its first nested record
		// if records are nested.
		if(RecordHelper.countRecords(gui) == 1) {
			if(RecordHelper.hasNestedRecords(gui)) {
				themeBox.getStrings().setJsxvalue(gui.getRecords().get(0).getRecords().get(0).getJsxid());
			} else {
				themeBox.getStrings().setJsxvalue(gui.getRecords().get(0).getJsxid());
			}
		}
		
		hideForBasicProduct(dialog);
		initToolScript(GroupProjectSession.requireGroupProject()
				.getProject()
				.getConfig(TOOL_IDENTIFY_LAYER_Config.class)
				.isShow_Layercollection(), script, useIdentifyAll, dialog);
		
		// A found requested layer is applied last, overriding any earlier preselection.
		if (null != jsxid){
			themeBox.getStrings().setJsxvalue(jsxid);
		}
		return dialog;
	}
	
	private static boolean hasIdentifyPermission() {
		return UserLayers.hasAuthorizedLayer(EAuthorizableAction.IDENTIFY);
	}
	
	private static RenderedGui buildThemesGui(Data_GUI gui, String jsxid) {
		RenderedGui dialog = TibcoRenderer.createGui(GuiTemplate.TOOL_IDENTIFY_THEMES);
		Object_GUI themeBox = getIdentifyThemeGui(dialog);
		
		if(RecordHelper.countRecords(gui) > 1 || hasIdentifyPermission()) {
			Record record = new Record();
			record.setJsxid("-1");
			record.setJsxtext("{TOOLIDENTIFY.MULTILAYER}");
			gui.getRecords().add(0,record);
		}
		
		themeBox.getStrings().setJsxxml(gui.toXML());
		
		if (null != jsxid){
			themeBox.getStrings().setJsxvalue(jsxid);
		}
		
		return dialog;
	}
	
	/**
	 * Searches for the layer searched by {@link LayerHandler#getLayerId(GET_GUICOMPONENT_Client)}
	 * within the records of the identify-tool-ui.
	 * Returns the layer only if it is available on the ui. 
	 * @param comm
	 * @param gui
	 * @param handler
	 * @return jsxid of layer or null
	 */
	private static String findSelectedRecordId(GET_GUICOMPONENT_Client comm, Data_GUI gui, LayerHandler handler) {
		// A match on either a theme's own id or one of its nested layer ids counts; otherwise null
		// is returned, as also for a null layer id.
		String layer = handler.getLayerId(comm);
		
		if (layer != null) {
			boolean found = false;
			for (Record theme : gui.getRecords()) {
				for (Record themelayer : theme.getRecords()) {
					if (layer.equals(themelayer.getJsxid())) {
						found = true;
						break;
					}
				}
				
				if (layer.equals(theme.getJsxid())) {
					found = true;
					break;
				}
			}
			
			if (found) {
				return layer;
			}
		}
		
		return null;
	}
	
	private static Object_GUI getIdentifyThemeGui(RenderedGui gui) {
		return gui.findObjectByJsxName("identifytheme");
	}
	
	private static void initToolScript(boolean showLayerCollection, String script, boolean useIdentifyAll, RenderedGui tool){
		Serialization_GUI container = (Serialization_GUI) tool.getComponent();
		// With both flags true the script reads
		// "jsx3.require('tools.ToolIdentify');tools.ToolIdentify.initTool( true, true );".
		container.setOnAfterDeserialize(script + "tools.ToolIdentify.initTool( " + useIdentifyAll + ", " + showLayerCollection + " );");
	}
	
	private static void hideForBasicProduct(RenderedGui tool){
		Product_Level_List productLevel = GroupProjectSession.requireGroupProject().getProject().getProductLevel();
		// Only the basic product level hides the button block and divider and shrinks the form to
		// 40.
		if (productLevel != Product_Level_List.WEB_OFFICE___BASIC) {
			return;
		}
		
		tool.findObjectByJsxName("syn_button_blk").getStrings().setJsxdisplay("none");
		tool.findObjectByJsxName("identify_divider").getStrings().setJsxdisplay("none");
		tool.findObjectByJsxName("form_identify").getVariants().setJsxheight("40");
	}
}
