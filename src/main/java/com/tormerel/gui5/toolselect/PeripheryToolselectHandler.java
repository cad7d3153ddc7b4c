/*
 * Serves the periphery select tool, using the circle variants of the select beans; through the
 * parent, it also links snap profiles. After the shared select logic fills the response, the
 * radius is set from the TOOL_SELECT_PERIPHERY config's select distance, parsed by BufferDistance.
 * Both buildResponse and toResponse end in buildCircleResponse.
 */
package com.tormerel.gui5.toolselect;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Toolselect;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Toolselect_Circle;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Toolselect;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Toolselect_Circle;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.TOOL_SELECT_PERIPHERY_Config;
import com.tormerel.functions.executor.buffer.BufferDistance;
import com.tormerel.gui5.ToolType;

import java.util.List;

/**
 * @see SnapToolselectHandler
 * @see Type_Gui5_Toolselect_Circle
 */
public class PeripheryToolselectHandler extends SnapToolselectHandler {
	protected Type_Gui5_Get_Toolselect_Circle createCircleRequest() {
		return new Type_Gui5_Get_Toolselect_Circle();
	}

	protected Type_Gui5_Toolselect_Circle createCircleResponse() {
		return new Type_Gui5_Toolselect_Circle();
	}

	@Override
	boolean isFilterLayercollection() {
		final TOOL_SELECT_PERIPHERY_Config CONFIG = GroupProjectSession.requireGroupProject().markStarted().getConfig(TOOL_SELECT_PERIPHERY_Config.class);
		// With no config, the layer collection filter is off.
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
	public Type_Gui5_Toolselect_Circle buildCircleResponse(ToolType tool_typ, Type_Gui5_Get_Toolselect_Circle req, List<Type_Gui5_Named_Bean> named_beans) {
		// createResponse yields a circle bean, so the shared builder's result can be cast back.
		// The super call does not re-enter the overridden buildResponse.
		final Type_Gui5_Toolselect_Circle temp = (Type_Gui5_Toolselect_Circle)super.buildResponse(tool_typ, req, named_beans);

		final TOOL_SELECT_PERIPHERY_Config CONFIG = GroupProjectSession.requireGroupProject().markStarted().getConfig(TOOL_SELECT_PERIPHERY_Config.class);
		// Without a config, the radius keeps whatever value the new response bean has.
		if (CONFIG != null) {
			temp.setRadius( BufferDistance.parse(CONFIG.getSelectdistance()).getValue() );
		}

		return temp;
	}

	/**
	 * @see buildCircleResponse
	 */
	@Override
	public Type_Gui5_Toolselect buildResponse(ToolType tool_typ, Type_Gui5_Get_Toolselect req, List named_beans) {
		return buildCircleResponse(tool_typ, (Type_Gui5_Get_Toolselect_Circle)req, named_beans);
	}

	/**
	 * @see SnapToolselectHandler#createResponse
	 */
	@Override
	protected Type_Gui5_Toolselect createResponse() {
		return createCircleResponse();
	}

	/**
	 * @see SnapToolselectHandler#createRequest
	 */
	@Override
	protected Type_Gui5_Get_Toolselect createRequest() {
		return createCircleRequest();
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
		// A request that is not a circle request makes the cast throw ClassCastException.
		return buildCircleResponse(tool_typ, (Type_Gui5_Get_Toolselect_Circle)req, named_beans);
	}
}
