/*
 * Serves the identify-tool subactions (TOOLIDENTIFY and its THEMES variant) by copying the
 * "layerid" parameter into the request's properties. It uses that property as the form identifier,
 * with the shared default as fallback, and answers each request with a new IdentifyToolGui.
 */
package com.tormerel.gui.propertyhandler;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.comm.beans.wocomm_cs.Get_Guicomponent_Base;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.gui.GuiComponentRequestHandler;
import com.tormerel.gui.IdentifyToolGui;

public class LayerHandler extends GuiPropertyHandler<LayerHandler>  {
    public String getLayerId(Get_Guicomponent_Base getGuiComponent) {
        return getProperty(getGuiComponent, "layerid");
    }

    @Override
    public GuiComponentRequestHandler<GET_GUICOMPONENT_Client, LayerHandler> createGuiHandler(Get_Guicomponent_Base getGuiComponent) {
        return new IdentifyToolGui();
    }

    @Override
    public String getFormIdentifier(Get_Guicomponent_Base getGuiComponent) {
        String layerId = getLayerId(getGuiComponent);
        return !Objects.isVoid(layerId) ? layerId : GuiPropertyHandler.DEFAULT_FORM_IDENTIFIER;
    }

    @Override
    public void readParameters(Get_Guicomponent_Base getGuiComponent, ParameterList parameterList) {
        String layerId = findParameterValue("layerid", parameterList);
        // A missing or void layerid adds no property, so getFormIdentifier then returns the
        // default.
        if (!Objects.isVoid(layerId)) {
            setProperty(getGuiComponent, "layerid", layerId);
        }
    }
}
