/*
 * Renders the upload geodata tool template and, when DataGuiFactory supplies alternate projection
 * data, sets the tugd_projections control's option list to that data's XML; otherwise the
 * template's own content is left as it is.
 */
package com.tormerel.gui;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.gui.builders.DataGuiFactory;
import com.tormerel.gui.propertyhandler.DelegatingHandler;

public class UploadGeodataComponent extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, DelegatingHandler>
{
    @Override
    public RenderedGui buildComponent( final GET_GUICOMPONENT_Client tibcoRequestBean, final DelegatingHandler requestHandler ) {
        final RenderedGui rendered = TibcoRenderer.createGui( GuiTemplate.TOOL_UPLOAD_GEODATA );

        final Data_GUI alternateProjections = DataGuiFactory.loadAlternate();
        // A null result just leaves the projection list untouched without raising an error.
        if ( alternateProjections != null )
            rendered.findObjectByJsxName( "tugd_projections" ).getStrings().setJsxxml( alternateProjections.toXML() );

        return rendered;
    }
} // UploadGeodataComponent
