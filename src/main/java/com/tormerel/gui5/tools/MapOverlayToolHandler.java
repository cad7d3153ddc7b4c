/*
 * Builds the map overlay tool's response: the available repmodels as a select control, plus the
 * overlay size and transparency from the TOOL_MAPOVERLAY configuration. convertQr always yields an
 * empty request. getLinkedTargets returns a new, empty and mutable set on each call, so no named
 * beans are requested and none are copied into the response.
 */
package com.tormerel.gui5.tools;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Choice;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Toolmapoverlay;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Select;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Toolmapoverlay;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.TOOL_MAPOVERLAY_Config;
import com.tormerel.core.connectivity.items.ConnectionOption;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.catalog.RepmodelList;
import com.tormerel.gui5.namedbeans.NamedBeanType;
import com.tormerel.gui5.query.QrMapper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MapOverlayToolHandler implements QrMapper<Type_Gui5_Get_Toolmapoverlay, Type_Gui5_Toolmapoverlay> {

	@Override
	public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr query) {
		return new HashSet<>();
	}

	public Type_Gui5_Get_Toolmapoverlay createRequest(ToolType toolType, Type_Gui5_Qr query,
			List<Type_Gui5_Named_Bean> namedBeans) {
		return new Type_Gui5_Get_Toolmapoverlay();
	}

	public Type_Gui5_Toolmapoverlay buildToolMapOverlay(ToolType toolType, Type_Gui5_Get_Toolmapoverlay request,
			List<Type_Gui5_Named_Bean> namedBeans) {

		TOOL_MAPOVERLAY_Config mapoverlayCfg = GroupProjectSession.requireGroupProject().getProjectInstance()
				.findConfig(TOOL_MAPOVERLAY_Config.class);
		// When the project has no TOOL_MAPOVERLAY configuration, a warning is logged and a
		// default-constructed one is used instead. The size and transparency below then come from
		// that object's defaults.
		if (mapoverlayCfg == null) {
			Logs.CONFIG.warn(
					"toolMapOverlay not retirevable from project, creating default TOOL_MAPOVERLAY_Config object");
			mapoverlayCfg = new TOOL_MAPOVERLAY_Config();
		}
		Type_Gui5_Toolmapoverlay t5 = new Type_Gui5_Toolmapoverlay();

		final List<ConnectionOption> configs = RepmodelList.getRepmodelList();

		final Type_Gui5_Select select = new Type_Gui5_Select();
		// Each ConnectionOption becomes one choice, in list order. String.valueOf turns any value
		// into text, so a null value becomes the string "null".
		for (ConnectionOption config : configs) {
			Type_Gui5_Choice choice = new Type_Gui5_Choice();
			choice.setValue(String.valueOf(config.getValue()));
			choice.setLabel(config.getLabel());
			select.getOptions().add(choice);
		}

		t5.setRepmodels(select);
		// Both numeric settings are narrowed with intValue because the response fields are ints.
		t5.setOverlay_Size(mapoverlayCfg.getSize().intValue());
		t5.setOverlay_Transparency(mapoverlayCfg.getTransparency().intValue());

		return t5;
	}

	@Override
	public Type_Gui5_Toolmapoverlay createQr(ToolType toolType, Type_Gui5_Get_Toolmapoverlay qr,
			List<Type_Gui5_Named_Bean> namedBeans) {
		return buildToolMapOverlay(toolType, qr, namedBeans);
	}

	@Override
	public Type_Gui5_Get_Toolmapoverlay convertQr(ToolType toolType, Type_Gui5_Qr query,
			List<Type_Gui5_Named_Bean> namedBeans) {
		return createRequest(toolType, query, namedBeans);
	}
}
