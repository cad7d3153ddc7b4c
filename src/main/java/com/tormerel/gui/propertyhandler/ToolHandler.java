/*
 * Serves the TOOLGEOPROCESSING subaction by copying the "id_tool" parameter into the request's
 * properties. It returns that property as the form identifier and answers each request with a new
 * GeoprocessingToolGui.
 */
package com.tormerel.gui.propertyhandler;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.comm.beans.wocomm_cs.Get_Guicomponent_Base;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.gui.GeoprocessingToolGui;
import com.tormerel.gui.GuiComponentRequestHandler;

public class ToolHandler extends GuiPropertyHandler<ToolHandler> {

	public String getToolId(Get_Guicomponent_Base getGuiComponent) {
		return getProperty(getGuiComponent, "id_tool");
	}

	@Override
	public GuiComponentRequestHandler<GET_GUICOMPONENT_Client, ToolHandler> createGuiHandler(Get_Guicomponent_Base getGuiComponent) {
		return new GeoprocessingToolGui();
	}

	@Override
	public String getFormIdentifier(Get_Guicomponent_Base getGuiComponent) {
		// No default is substituted, so a request without an id_tool property gives null here.
		return getToolId(getGuiComponent);
	}

	@Override
	public void readParameters(Get_Guicomponent_Base getGuiComponent, ParameterList parameterList) {
		String toolId = findParameterValue("id_tool", parameterList);
		if (!Objects.isVoid(toolId)) {
			setProperty(getGuiComponent, "id_tool", toolId);
		}
	}

}
