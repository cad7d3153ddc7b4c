/*
 * Serves the TOOLBUFFER subaction by copying the "recordset_id" parameter into the request's
 * properties. It returns that property as the form identifier and answers each request with a new
 * BufferToolGui.
 */
package com.tormerel.gui.propertyhandler;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.comm.beans.wocomm_cs.Get_Guicomponent_Base;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.gui.BufferToolGui;
import com.tormerel.gui.GuiComponentRequestHandler;

public class RecordsetHandler extends GuiPropertyHandler<RecordsetHandler> {

	public String getRecordsetId(Get_Guicomponent_Base getGuiComponent) {
		return getProperty(getGuiComponent, "recordset_id");
	}

	@Override
	public GuiComponentRequestHandler<GET_GUICOMPONENT_Client, RecordsetHandler> createGuiHandler(Get_Guicomponent_Base getGuiComponent) {
		return new BufferToolGui();
	}

	@Override
	public String getFormIdentifier(Get_Guicomponent_Base getGuiComponent) {
		// No default is substituted, so without a recordset_id property this returns null.
		return getRecordsetId(getGuiComponent);
	}

	@Override
	public void readParameters(Get_Guicomponent_Base getGuiComponent, ParameterList parameterList) {
		String recordsetId = findParameterValue("recordset_id", parameterList);
		if (!Objects.isVoid(recordsetId)) {
			setProperty(getGuiComponent, "recordset_id", recordsetId);
		}
	}

}
