/*
 * Handles the line-selection tool by building line-specific request and response beans and adding
 * buffer settings from the project's line-select config. createRequest and createResponse are
 * overridden to return line beans, and buildLineResponse casts the parent's buildResponse result
 * to the line response type. Both buildResponse and toResponse pass their work to
 * buildLineResponse, and each casts the incoming request to the line request type.
 */
package com.tormerel.gui5.toolselect;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Toolselect;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Toolselect_Line;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Toolselect;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Toolselect_Line;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.TOOL_SELECT_LINE_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.executor.buffer.BufferDistance;
import com.tormerel.gui5.ToolType;

import java.util.List;

/**
 * @see SnapToolselectHandler
 * @see Type_Gui5_Toolselect_Line
 */
public class LineToolselectHandler extends SnapToolselectHandler {
	protected Type_Gui5_Get_Toolselect_Line createLineRequest() {
		return new Type_Gui5_Get_Toolselect_Line();
	}

	protected Type_Gui5_Toolselect_Line createLineResponse() {
		return new Type_Gui5_Toolselect_Line();
	}

	@Override
	boolean isFilterLayercollection() {
		// The config is read from the session's group project after markStarted, in the same order
		// that buildLineResponse uses.
		final TOOL_SELECT_LINE_Config CONFIG = GroupProjectSession.requireGroupProject().markStarted().getConfig(TOOL_SELECT_LINE_Config.class);
		// A missing config gives false, so layer-collection filtering stays off unless it is
		// configured.
		return (CONFIG != null) ? CONFIG.isFilter_Layercollection() : false;
	}

	/**
	 *
	 * @param tool_typ filled
	 * @param req given
	 * @param named_beans given
	 * @return ready
	 *
	 * @see QrMapper
	 */
	public Type_Gui5_Toolselect_Line buildLineResponse(ToolType tool_typ, Type_Gui5_Get_Toolselect_Line req, List<Type_Gui5_Named_Bean> named_beans) {
		// This cast succeeds only when the parent's result is a line bean; any other type throws
		// ClassCastException.
		final Type_Gui5_Toolselect_Line temp = (Type_Gui5_Toolselect_Line)super.buildResponse(tool_typ, req, named_beans);

		final Project PROJECT_INSTANCE = GroupProjectSession.requireGroupProject().markStarted();
		final MapServiceGroup MAP_SERVICE_GROUP = PROJECT_INSTANCE.getMapContext();

		// As in isFilterLayercollection, a missing config means no buffering.
		final TOOL_SELECT_LINE_Config CONFIG = PROJECT_INSTANCE.getConfig(TOOL_SELECT_LINE_Config.class);
		// Buffering is turned on only when the config, its buffer section and the map context's
		// layer queries are all non-null; otherwise the buffer fields keep whatever the parent
		// set.
		if (CONFIG != null && CONFIG.getBUFFER_SELECT_LINE() != null && MAP_SERVICE_GROUP.getLayerQueries() != null) {
			// The configured distance goes through BufferDistance.parse, and only its numeric
			// value is stored on the response.
			temp.setBufferdistance(BufferDistance.parse(CONFIG.getBUFFER_SELECT_LINE().getBufferdistance()).getValue());
			temp.setIs_Buffer_Enabled(true);
		}

		return temp;
	}

	/**
	 * @see buildLineResponse
	 */
	@Override
	public Type_Gui5_Toolselect buildResponse(ToolType tool_typ, Type_Gui5_Get_Toolselect req, List named_beans) {
		return buildLineResponse(tool_typ, (Type_Gui5_Get_Toolselect_Line)req, named_beans);
	}

	/**
	 * @see SnapToolselectHandler#createResponse
	 */
	@Override
	protected Type_Gui5_Toolselect createResponse() {
		return createLineResponse();
	}

	/**
	 * @see SnapToolselectHandler#createRequest
	 */
	@Override
	protected Type_Gui5_Get_Toolselect createRequest() {
		return createLineRequest();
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
		// A request that is not a line request fails this cast with ClassCastException.
		return buildLineResponse(tool_typ, (Type_Gui5_Get_Toolselect_Line)req, named_beans);
	}
}
