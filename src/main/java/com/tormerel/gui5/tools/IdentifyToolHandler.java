/*
 * Builds the identify tool's response from the project's identify-layer configuration, the user's
 * active layers and the named beans passed in. convertQr hands back an empty request from
 * createRequest, and createQr passes it to buildToolIdentify, which reads neither the tool type
 * nor the request. getLinkedTargets asks for LAYERS_IDENTIFY beans whatever the query holds. The
 * multilayer entry is shown when a user layer is active for IDENTIFY; otherwise it is shown when
 * the spatial search layer beans contain a hierarchy that branches into more than one layer at
 * some level.
 */
package com.tormerel.gui5.tools;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Toolidentify;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Spatialsearch_Layer;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Spatialsearch_Layers;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Toolidentify;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.TOOL_IDENTIFY_LAYER_Config;
import com.tormerel.functions.data.layer.user.UserLayerUtils;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.namedbeans.NamedBeanType;
import com.tormerel.gui5.query.QrMapper;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class IdentifyToolHandler implements QrMapper<Type_Gui5_Get_Toolidentify, Type_Gui5_Toolidentify> {

	@Override
	public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr query) {
		return EnumSet.of(NamedBeanType.LAYERS_IDENTIFY);
	}

	public Type_Gui5_Get_Toolidentify createRequest(ToolType toolType, Type_Gui5_Qr incomingQuery,
			List<Type_Gui5_Named_Bean> namedBeans) {
		return new Type_Gui5_Get_Toolidentify();
	}

	public Type_Gui5_Toolidentify buildToolIdentify(ToolType toolType, Type_Gui5_Get_Toolidentify request, List<Type_Gui5_Named_Bean> namedBeans) {

		Type_Gui5_Toolidentify response = new Type_Gui5_Toolidentify();
		// The config is looked up from the project of the current group-project session, so this
		// needs such a session to be set on the calling thread's context.
		TOOL_IDENTIFY_LAYER_Config toolIdentifyLayer = GroupProjectSession.requireGroupProject().getProjectInstance()
				.findConfig(TOOL_IDENTIFY_LAYER_Config.class);
		boolean bIsShowLayersDialog = toolIdentifyLayer.isShow_Layercollection();
		boolean bIsShowMultilayerEntry = UserLayerUtils.hasActiveLayer(EAuthorizableAction.IDENTIFY);
		// The bean hierarchy is walked only when no active user layer already decided the flag, so
		// the possibly deep search is skipped in the common case.
		if (!bIsShowMultilayerEntry) {
			bIsShowMultilayerEntry = hasMultipleSpatialLayers(namedBeans, bIsShowMultilayerEntry);
		}

		response.setIs_Multilayerdialog_Enabled(bIsShowLayersDialog);
		response.setIs_Show_Multilayer_Entry(bIsShowMultilayerEntry);
		response.setIs_Filter_Layercollection(toolIdentifyLayer.isFilter_Layercollection());
		// The given named beans go back to the client unchanged alongside the flags.
		response.getNamed_Beans().addAll(namedBeans);

		return response;
	}

	/**
	 * Checks the spatial search layer beans for a layer hierarchy with more than
	 * one selectable layer.
	 */
	public static boolean hasMultipleSpatialLayers(List<Type_Gui5_Named_Bean> namedBeans, boolean bIsShowMultilayerEntry) {
		for (Type_Gui5_Named_Bean namedBean : namedBeans) {
			if (!(namedBean instanceof Type_Gui5_Spatialsearch_Layers))
				continue;

			Type_Gui5_Spatialsearch_Layers layers = (Type_Gui5_Spatialsearch_Layers) namedBean;
			if (layers.getSpatialsearch_Layers() != null && layers.getSpatialsearch_Layers().size() > 1) {
				bIsShowMultilayerEntry = true;
				break;
			}

			if (layers.getSpatialsearch_Layers() != null && layers.getSpatialsearch_Layers().size() == 1) {
				// a single child still counts if further down the hierarchy some layer has multiple children
				bIsShowMultilayerEntry = hasNestedMultipleLayers(layers.getSpatialsearch_Layers().get(0));
			}
		} // next namedBean
		return bIsShowMultilayerEntry;
	}

	/**
	 * Follows the single-child chain downward. It returns false at the first layer with no
	 * children and true at the first layer with more than one. The depth of recursion equals the
	 * length of the chain.
	 */
	private static boolean hasNestedMultipleLayers(Type_Gui5_Spatialsearch_Layer currentLayer) {
		if (currentLayer.getSpatialsearch_Layers() == null || currentLayer.getSpatialsearch_Layers().isEmpty()) {
			return false;
		}

		if (currentLayer.getSpatialsearch_Layers().size() > 1) {
			return true;
		} else {
			return hasNestedMultipleLayers(currentLayer.getSpatialsearch_Layers().get(0));
		}
	}

	@Override
	public Type_Gui5_Toolidentify createQr(ToolType toolType, Type_Gui5_Get_Toolidentify qr,
			List<Type_Gui5_Named_Bean> namedBeans) {
		return buildToolIdentify(toolType, qr, namedBeans);
	}

	@Override
	public Type_Gui5_Get_Toolidentify convertQr(ToolType toolType, Type_Gui5_Qr query,
			List<Type_Gui5_Named_Bean> namedBeans) {
		return createRequest(toolType, query, namedBeans);
	}
}
