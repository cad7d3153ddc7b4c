/*
 * Answers a GUI component request for the password change tool by rendering its fixed template;
 * neither the request bean nor the handler is read, so every request yields the same GUI.
 */
package com.tormerel.gui;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.gui.propertyhandler.DelegatingHandler;

/**
 * Gets password change GUI.
 */
public class PasswordChangeComponent extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, DelegatingHandler>
{
    @Override
    public RenderedGui buildComponent( final GET_GUICOMPONENT_Client tibcoRequestBean, final DelegatingHandler requestHandler ) {
        return TibcoRenderer.createGui( GuiTemplate.TOOL_PASSWORDCHANGE );
    }
} // PASSWORD CHANGE COMPONENT
