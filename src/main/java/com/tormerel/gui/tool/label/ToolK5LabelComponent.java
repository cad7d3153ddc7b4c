/*
 * Renders the K5 label template and fills its toolk5results_sel selector with the XML of the layer
 * data from LayerGui.loadExtraLayers; neither the request nor the caller is read.
 */
package com.tormerel.gui.tool.label;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.gui.builders.LayerGui;
import com.tormerel.gui.GuiComponentRequestHandler;
import com.tormerel.gui.propertyhandler.DelegatingHandler;

/**
 * Builds the K5 label tool mask.
 * 
 */
public class ToolK5LabelComponent extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, DelegatingHandler>
{
    @Override
    public RenderedGui buildComponent(GET_GUICOMPONENT_Client request, DelegatingHandler caller)
    {
        RenderedGui result = TibcoRenderer.createGui(GuiTemplate.TOOL_K5_LABEL);
        Data_GUI layers = LayerGui.loadExtraLayers();
        // The selector is looked up by its jsx name, so this string must match the name used in
        // the template.
        result.findObjectByJsxName("toolk5results_sel").getStrings().setJsxxml(layers.toXML());
        return result;
    }
}
