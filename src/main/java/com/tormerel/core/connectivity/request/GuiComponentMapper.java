/*
 * Builds a GUI component request and leaves the parameter reading to the handler that
 * GuiPropertyHandler picks.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.gui.propertyhandler.GuiPropertyHandler;

/**
 * Rules for mapping GET_GUICOMPONENT_Client.
 * 
 */
public class GuiComponentMapper {

	private GuiComponentMapper() {
		// Not applicable
	}

	static GET_GUICOMPONENT_Client toGuiComponent(final ParameterList params) {
		// A null or empty list yields null rather than a request.
		if (RequestParser.isEmpty(params))
			return null;

		final GET_GUICOMPONENT_Client guiComponent = new GET_GUICOMPONENT_Client();

		guiComponent.setSubaction(GuiPropertyHandler.parseSubaction(params));

		// The subaction is set first, so the handler is obtained from a component that already
		// carries it.
		GuiPropertyHandler.getHandler(guiComponent).readParameters(guiComponent, params);

		return guiComponent;
	}

	public static final String EXT_EDIT_NAME = "ExtEdit";
}
