/*
 * Renders the arc length measure template and applies snap profiles to it, reading no project
 * settings.
 */
package com.tormerel.gui;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.gui.builders.SnapGui;
import com.tormerel.gui.propertyhandler.DelegatingHandler;

/**
 * Provides the measure arclength module gui component template.
 */
public class MeasureArclengthComponent
        extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, DelegatingHandler> {

    @Override
    public RenderedGui buildComponent(GET_GUICOMPONENT_Client request,
            DelegatingHandler handler) {

        RenderedGui tempGui = TibcoRenderer.createGui(GuiTemplate.TOOL_MEASURE_ARCLENGTH);
        // The profiles are applied to the freshly rendered tree before it is handed back, the same
        // final step the other measure components take.
        SnapGui.applySnapProfiles(tempGui);
        return tempGui;
    }
}
