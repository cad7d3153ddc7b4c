/*
 * Serves the rectangle select tool with the rectangle variants of the select beans. Unlike the
 * line, periphery and polygon handlers, it extends the abstract handler directly. It therefore
 * links only the select layers and not snap profiles, and its response carries only the shared
 * fields. Both buildResponse and toResponse route through buildRectangleResponse.
 */
package com.tormerel.gui5.toolselect;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Toolselect;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Toolselect_Rectangle;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Toolselect;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Toolselect_Rectangle;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.TOOL_SELECT_RECTANGLE_Config;
import com.tormerel.gui5.ToolType;

import java.util.List;

public class RectangleToolselectHandler extends AbstractToolselectHandler {
	protected Type_Gui5_Get_Toolselect_Rectangle createRectangleRequest() {
		return new Type_Gui5_Get_Toolselect_Rectangle();
	}

	protected Type_Gui5_Toolselect_Rectangle createRectangleResponse() {
		return new Type_Gui5_Toolselect_Rectangle();
	}

	@Override
	boolean isFilterLayercollection() {
		final TOOL_SELECT_RECTANGLE_Config CONFIG = GroupProjectSession.requireGroupProject().markStarted().getConfig(TOOL_SELECT_RECTANGLE_Config.class);
		// False when no TOOL_SELECT_RECTANGLE config is present.
		return (CONFIG != null) ? CONFIG.isFilter_Layercollection() : false;
	}

	/**
	 *
	 * @param tool_typ
	 * @param req
	 * @param named_beans
	 * @return ready
	 *
	 * @see QrMapper
	 */
	public Type_Gui5_Toolselect_Rectangle buildRectangleResponse(ToolType tool_typ, Type_Gui5_Get_Toolselect_Rectangle req, List<Type_Gui5_Named_Bean> named_beans) {
		// The shared builder creates its bean through createResponse, here a rectangle bean, so
		// the cast holds. The super call does not come back to the overridden buildResponse.
		return (Type_Gui5_Toolselect_Rectangle)super.buildResponse(tool_typ, req, named_beans);
	}

	/**
	 * @see buildRectangleResponse
	 */
	@Override
	public Type_Gui5_Toolselect buildResponse(ToolType tool_typ, Type_Gui5_Get_Toolselect req, List named_beans) {
		return buildRectangleResponse(tool_typ, (Type_Gui5_Get_Toolselect_Rectangle)req, named_beans);
	}

	/**
	 * @see AbstractToolselectHandler#createResponse
	 */
	@Override
	protected Type_Gui5_Toolselect createResponse() {
		return createRectangleResponse();
	}

	/**
	 * @see AbstractToolselectHandler#createRequest
	 */
	@Override
	protected Type_Gui5_Get_Toolselect createRequest() {
		return createRectangleRequest();
	}


	/**
	 *
	 * @param tool_typ
	 * @param req
	 * @param named_beans
	 * @return ready
	 *
	 * @see QrMapper
	 */
	@Override
	public Type_Gui5_Qr toResponse(ToolType tool_typ, Type_Gui5_Qr req, List named_beans) {
		// A request of any other type fails the cast with ClassCastException.
		return buildRectangleResponse(tool_typ, (Type_Gui5_Get_Toolselect_Rectangle)req, named_beans);
	}
}
