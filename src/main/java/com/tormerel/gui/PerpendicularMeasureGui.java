/*
 * Renders the perpendicular measuring tool from its GUI template, adjusts the layout when the
 * project configuration asks for the hypotenuse, and then attaches the snap profile section.
 */
package com.tormerel.gui;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.TOOL_MEASURE_PERPENDICULAR_Config;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.gui.builders.SnapGui;
import com.tormerel.gui.propertyhandler.DelegatingHandler;

/**
 * GUI of the perpendicular distance measuring tool
 */
public class PerpendicularMeasureGui extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, DelegatingHandler> {

  @Override
  public RenderedGui buildComponent(GET_GUICOMPONENT_Client input, DelegatingHandler handler) {

    // Project-level configuration; only its hypotenuse flag is read here.
    final TOOL_MEASURE_PERPENDICULAR_Config conf = GroupProjectSession.requireGroupProject().getProject()
        .getConfig(TOOL_MEASURE_PERPENDICULAR_Config.class);

    final RenderedGui gui = TibcoRenderer.createGui(GuiTemplate.TOOL_MEASURE_PERPENDICULAR);

    // With the hypotenuse shown, the layout gets a different row specification, both hypotenuse
    // blocks have their display setting cleared and the tool form block height is set to 270. All
    // four edits are made on the freshly created template before the snap profiles are applied.
    if (conf.isShow_Hypotenuse()) {
      gui.findObjectByJsxName("measure_layout").getStrings().setJsxrows("20,40,25,20,20,20,20,20,15,35,*");
      gui.findObjectByJsxName("hypotenuse_blk").getStrings().setJsxdisplay("");
      gui.findObjectByJsxName("hypotenuse_result_blk").getStrings().setJsxdisplay("");
      gui.findObjectByJsxName("toolform_block").getStrings().setJsxheight("270");
    }

    SnapGui.applySnapProfiles(gui);
    return gui;
  }
}
