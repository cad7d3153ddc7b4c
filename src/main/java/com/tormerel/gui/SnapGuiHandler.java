/*
 * Renders the snapshot GUI from the SNAPGUI template and applies the snap profiles to it; the
 * request data and the client data are not used.
 */
package com.tormerel.gui;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.gui.builders.SnapGui;
import com.tormerel.gui.propertyhandler.DelegatingHandler;

/**
 * Handles the request of the snapshot gui.
 */
public class SnapGuiHandler extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, DelegatingHandler> {

  @Override
  public RenderedGui buildComponent(final GET_GUICOMPONENT_Client requestedGuiExchangeData, final DelegatingHandler clientData) {

    final RenderedGui rootComponent = TibcoRenderer.createGui(GuiTemplate.SNAPGUI);
    // The profiles are applied to the freshly created template before it is returned.
    SnapGui.applySnapProfiles(rootComponent);

    return rootComponent;
  }
}
