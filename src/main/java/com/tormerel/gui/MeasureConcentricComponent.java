/*
 * Returns the concentric measure template just as it is rendered, with no snap profiles and no
 * init script attached, unlike the other measure components in this package.
 */
package com.tormerel.gui;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.TOOL_MEASURE_CONCENTRIC_Config;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.gui.propertyhandler.DelegatingHandler;

public class MeasureConcentricComponent
        extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, DelegatingHandler> {

    @Override
    public RenderedGui buildComponent(GET_GUICOMPONENT_Client request,
            DelegatingHandler handler) {
        // get default values from project file
        TOOL_MEASURE_CONCENTRIC_Config toolConcentric = GroupProjectSession.requireGroupProject()
                .getProject().getConfig(TOOL_MEASURE_CONCENTRIC_Config.class);
        // The returned GUI comes straight from the template, so its controls keep whatever
        // defaults the template itself defines.
        return TibcoRenderer.createGui(GuiTemplate.TOOL_MEASURE_CONCENTRIC);
    }
}
