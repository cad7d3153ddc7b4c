/*
 * Builds the raster-information tool GUI from its template and fills the select object named
 * "rasterlayer" with the project's secondary layers. The preselected entry is the layer id stored
 * in the tool state when there is one, otherwise the id of the first loaded layer record. When no
 * secondary layers are loaded, the template is returned with that object unchanged.
 */
package com.tormerel.gui;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.connectivity.tibco.Record;
import com.tormerel.gui.builders.LayerGui;
import com.tormerel.gui.propertyhandler.DelegatingHandler;
import com.tormerel.gui5.catalog.ToolStateBuilder;

/**
 * Gets raster information GUI.
 *
 * The raster information GUI offers a list of secondary layers
 * of the current project in the "rasterlayer" object.
 */
public class RasterInfoComponent extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, DelegatingHandler>
{
    @Override
    public RenderedGui buildComponent( final GET_GUICOMPONENT_Client tibcoRequestBean, final DelegatingHandler requestHandler ) {
        final RenderedGui rendered = TibcoRenderer.createGui( GuiTemplate.TOOL_RASTERINFO );

        final Object_GUI rasterlayer = rendered.findObjectByJsxName( "rasterlayer" );

        // A null result skips the whole block, so the rasterlayer object keeps whatever value and
        // list its template defines.
        final Data_GUI secondaryLayers = LayerGui.loadSecondaryLayers();
        if ( secondaryLayers != null ) {
            final String toolStateLayerId = ToolStateBuilder.getRasterInfoLayerId();
            // A layer id kept in the tool state takes priority over list order, so a layer chosen
            // earlier stays selected when the GUI is rebuilt.
            if ( toolStateLayerId != null )
                rasterlayer.getStrings().setJsxvalue( toolStateLayerId );
            else
                rasterlayer.getStrings().setJsxvalue( secondaryLayers.getRecords().get( 0 ).getJsxid() );
            // Serializes every loaded secondary layer record as the select's option list; the
            // value set above is one of these record ids in the fallback case.
            rasterlayer.getStrings().setJsxxml( secondaryLayers.toXML() );
        }

        return rendered;
    }
} // RASTERINFO COMPONENT
