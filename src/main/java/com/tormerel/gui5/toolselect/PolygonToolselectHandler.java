/*
 * Serves the polygon select tool with the area variants of the select beans. It adds no response
 * fields of its own, so the inherited shared builder fills an area response, and the parent adds
 * snap profiles to the linked bean types.
 */
package com.tormerel.gui5.toolselect;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Toolselect;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Toolselect_Area;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Toolselect;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Toolselect_Area;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.TOOL_SELECT_POLYGON_Config;

/**
 * @see SnapToolselectHandler
 * @see PolygonToolselectHandler
 */
public class PolygonToolselectHandler extends SnapToolselectHandler {
	protected Type_Gui5_Get_Toolselect_Area createAreaRequest() {
		return new Type_Gui5_Get_Toolselect_Area();
	}

	protected Type_Gui5_Toolselect_Area createAreaResponse() {
		return new Type_Gui5_Toolselect_Area();
	}

	@Override
	boolean isFilterLayercollection() {
		final TOOL_SELECT_POLYGON_Config CONFIG = GroupProjectSession.requireGroupProject().markStarted().getConfig(TOOL_SELECT_POLYGON_Config.class);
		// The filter flag comes from the TOOL_SELECT_POLYGON config and is false when that config
		// is absent.
		return (CONFIG != null) ? CONFIG.isFilter_Layercollection() : false;
	}

	@Override
	protected Type_Gui5_Toolselect createResponse() {
		return createAreaResponse();
	}

	@Override
	protected Type_Gui5_Get_Toolselect createRequest() {
		return createAreaRequest();
	}
}
