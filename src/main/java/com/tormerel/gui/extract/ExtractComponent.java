/*
 * Builds the Extract panel by filling the rendered TOOL_EXTRACT template step by step. Trace
 * profiles go into "extract_profiles". Projection lists from DataGuiFactory fill the raster and
 * vector dropdowns, and each dropdown's selected value is set there too. Snap profiles are applied
 * last to the finished GUI.
 */
package com.tormerel.gui.extract;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.PROJECTION_Config;
import com.tormerel.core.config.project.TOOL_EXTRACT_Config;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.connectivity.tibco.Record;
import com.tormerel.gui.GuiComponentRequestHandler;
import com.tormerel.gui.builders.DataGuiFactory;
import com.tormerel.gui.builders.TraceGui;
import com.tormerel.gui.builders.SnapGui;
import com.tormerel.gui.propertyhandler.DelegatingHandler;

/**
 * Builds the GUI component for the Extract panel.
 */
public class ExtractComponent extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, DelegatingHandler> {

    @Override
    public RenderedGui buildComponent(GET_GUICOMPONENT_Client request, DelegatingHandler delegatingHandler) {
        final Data_GUI profiles = TraceGui.loadTraceGui();
        final RenderedGui gui = TibcoRenderer.createGui(GuiTemplate.TOOL_EXTRACT);
        gui.findObjectByJsxName("extract_profiles").getStrings().setJsxxml(profiles.toXML());

        final Data_GUI otherProjections = DataGuiFactory.loadOther();
        // A null list leaves the raster dropdown untouched; otherwise the first record's jsxid
        // becomes the selection, so the list must hold at least one record or get(0) throws.
        if (otherProjections != null) {
            final Object_GUI projectionOther = gui.findObjectByJsxName("toolextract_projection_raster");
            projectionOther.getStrings().setJsxxml(otherProjections.toXML());
            projectionOther.getStrings().setJsxvalue(otherProjections.getRecords().get(0).getJsxid());
        }
        final Data_GUI vectorProjections = DataGuiFactory.loadCurrent();
        if (vectorProjections != null) {
            final Object_GUI projectionCurrent = gui.findObjectByJsxName("toolextract_projection_vector");
            projectionCurrent.getStrings().setJsxxml(vectorProjections.toXML());

            // The project config is read only when a vector list exists, because it only decides
            // the vector default.
            final TOOL_EXTRACT_Config config = GroupProjectSession.requireGroupProject().getProject().getGroupProjectConfig(TOOL_EXTRACT_Config.class);
            // A configured reference projection wins as the default, with its Id_Projection used
            // as the value; without one the first record's jsxid is selected, as for the raster
            // dropdown.
            if (config.getRef_Projection() != null) {
                final PROJECTION_Config referenceProjection = (PROJECTION_Config) config.getRef_Projection();
                projectionCurrent.getStrings().setJsxvalue((String) referenceProjection.getId_Projection());
            } else {
                projectionCurrent.getStrings().setJsxvalue(vectorProjections.getRecords().get(0).getJsxid());
            }
        }

        // Apply snap profiles
        SnapGui.applySnapProfiles(gui);

        return gui;
    }

}
