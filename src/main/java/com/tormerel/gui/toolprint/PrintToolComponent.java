/*
 * Builds the print tool GUI for the current group project. It starts from the desktop or mobile
 * template and, when the feature has an index polyline, passes that polyline to the tool through
 * its after-deserialize script. When the requested template list has records, it fills the
 * template select, the projection select and the nested print fields component. It also fills the
 * output format select from the current list. Blocks are hidden and layout rows rewritten for the
 * basic product level and for the rotation and resolution config flags. On desktop, the
 * basic-level branch writes the settings row string before the later branch reads and edits it, so
 * the two must stay in this order.
 */
package com.tormerel.gui.toolprint;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.print.PrintTemplateProvider;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.appli.Product_Level_List;
import com.tormerel.core.config.project.TOOL_PRINT_Config;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.connectivity.tibco.Record;
import com.tormerel.core.connectivity.tibco.Serialization_GUI;
import com.tormerel.core.connectivity.tibco.Strings;
import com.tormerel.core.project.instance.Project;
import com.tormerel.custom.SynCustomExtensions;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.gui.GuiComponentRequestHandler;
import com.tormerel.gui.builders.DataGuiFactory;
import com.tormerel.gui.builders.ListGui;
import com.tormerel.gui.builders.RecordHelper;
import com.tormerel.gui.builders.SnapGui;
import com.tormerel.gui.propertyhandler.PrintHandler;
import com.tormerel.gui5.print.PrintIndexSupport;

import org.apache.commons.collections.CollectionUtils;

public class PrintToolComponent
    extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, PrintHandler>
{

    @Override
    public RenderedGui buildComponent ( final GET_GUICOMPONENT_Client client, final PrintHandler pHandler )
    {
        // The project is used below for the product level, the map projection and the TOOL_PRINT
        // config.
        final Project project = GroupProjectSession.requireGroupProject().markStarted();
        final String templateId = pHandler.getPrintPageId( client );

        // The desktop template is always created first and is replaced when the resolver reports a
        // mobile client.
        RenderedGui pGUI = TibcoRenderer.createGui( GuiTemplate.TOOL_PRINT );

        if ( InjectorHolder.getInjector().getInstance( GuiResolver.class ).isMobile() )
        {
            pGUI = TibcoRenderer.createGui( GuiTemplate.TOOL_PRINT_MOBILE );
        }

        final String featureId = pHandler.getFeatureId( client );
        if ( !Objects.isVoid( featureId ) )
        {
            // If no polyline is found for the feature, the script is left unchanged.
            final IPointCollPolyline index_geometry = PrintIndexSupport.findIndexPolyline( featureId );
            if ( index_geometry != null )
            {
                final Serialization_GUI sr = (Serialization_GUI) pGUI.getComponent();
                final String coordstring = index_geometry.toCoordString( ECoordStringParams.DEFAULT, CoordFormat.full() );
                final StringBuilder on_after_deserialize_script_str = new StringBuilder();
                on_after_deserialize_script_str.append( "tools.ToolPrint.startParameters = { 'index_print': true, 'index_geometry': '" ).append( coordstring ).append( "'};" );

                // The new assignment is placed before the existing after-deserialize script, so
                // startParameters is already set when that script runs.
                on_after_deserialize_script_str.append( sr.getOnAfterDeserialize() );
                sr.setOnAfterDeserialize( on_after_deserialize_script_str.toString() );
            }
        }

        final Data_GUI pData = ListGui.loadByName( templateId );
        // This list is loaded separately from pData and only fills the "printtype" select near the
        // end, even when pData has no records.
        final Data_GUI legacy_tpl = ListGui.loadCurrent();
        
        SynCustomExtensions.getInstance().processPrintTemplateData( pData );
        // With no template records, the template select, projections and print fields are all
        // skipped, and only the output format and layout flags below are applied.
        if ( pData != null && CollectionUtils.isNotEmpty( pData.getRecords() ) )
        {
            String strValue = templateId;

            // Without a requested page id, the jsxid of the first template is used instead. When
            // records are nested, this is the first child of the first group, otherwise the first
            // top-level record.
            if ( strValue == null )
            {
                if ( RecordHelper.hasNestedRecords( pData ) )
                {
                    // use first template
                    strValue = ( ( pData.getRecords().get( 0 ) ).getRecords().get( 0 ) )
                            .getJsxid();
                }
                else
                {
                    // use first template
                    strValue = ( pData.getRecords().get( 0 ) ).getJsxid();
                }
            }

            // The basic product level hides the template and type blocks and swaps in a fixed row
            // layout for the whole print layout.
            if ( project.getProductLevels() == Product_Level_List.WEB_OFFICE___BASIC )
            {
                pGUI.findObjectByJsxName( "print_block_templates" ).getStrings().setJsxdisplay( "none" );
                pGUI.findObjectByJsxName( "print_block_types" ).getStrings().setJsxdisplay( "none" );
                pGUI.findObjectByJsxName( "printlayout" ).getStrings().setJsxrows( "135,10,0,0,10,15,30,30,0,10,35,*" );
                
                // outside of mobile mode, also hide the hires and overlap blocks
                if (!InjectorHolder.getInjector().getInstance( GuiResolver.class ).isMobile()) {
                    pGUI.findObjectByJsxName("print_block_hires").getStrings().setJsxdisplay("none");
                    pGUI.findObjectByJsxName("toolprint_overlap_blk").getStrings().setJsxdisplay("none");
                    // The settings layout row string set here is read again below, where entries 7
                    // and 8 are only set if they exist.
                    pGUI.findObjectByJsxName("toolprint_settings_lyt").getStrings().setJsxrows("0,0,0,35,0,35,20");
                }
            }

            final Object_GUI printselect = pGUI.findObjectByJsxName( "printtemplates" );
            printselect.getStrings().setJsxxml( pData.toXML() );
            // The chosen template id becomes the preselected entry, and it is also used for the
            // print fields sub-request below.
            printselect.getStrings().setJsxvalue( strValue );

            // initialize print data
            PrintTemplateProvider.init();

            // init projections
            final Data_GUI projGUI = DataGuiFactory.loadProjectGui();
            // The projection list is only filled when it has records, and the map context's
            // projection code is preselected.
            if ( projGUI != null && CollectionUtils.isNotEmpty( projGUI.getRecords() ) )
            {
                final Object_GUI sel_obj = pGUI.findObjectByJsxName( "toolprint_projections_sel" );
                sel_obj.getStrings().setJsxxml( projGUI.toXML() );

                final String projection = project.getMapContext().getProjection().getCode();
                sel_obj.getStrings().setJsxvalue( projection );
            }

            // inject dynamic fields
            GET_GUICOMPONENT_Client pSubRequest = new GET_GUICOMPONENT_Client();
            // The sub-request carries only the print page id, so the fields component is built for
            // the template selected above.
            PrintHandler.setPrintPageId( pSubRequest, strValue );
            
            RenderedGui pGuiComp = new PrintFieldsComponent().buildComponent( pSubRequest, pHandler );
            pGuiComp.getComponent();
            // Only the "printfields" object of the sub-GUI is hooked into the main GUI, at hook
            // position 1.
            pGUI.addHookin( 1, pGuiComp.findObjectByJsxName( "printfields" ) );
        }

        if ( legacy_tpl != null )
        {
            final Object_GUI printselect = pGUI.findObjectByJsxName( "printtype" );
            printselect.getStrings().setJsxxml( legacy_tpl.toXML() );
            // The legacy list always preselects the default output format, not a value from the
            // request.
            printselect.getStrings().setJsxvalue( PrintIndexSupport.getDefaultOutputFormat().toString() );
        } 
        
        final TOOL_PRINT_Config config = project.getConfig(TOOL_PRINT_Config.class);
        if (!InjectorHolder.getInjector().getInstance( GuiResolver.class ).isMobile()) {
            
            final Strings embedded_html5_strings = pGUI.findObjectByJsxName("toolprint_settings_lyt").getStrings();
            
            final String rowHeights = embedded_html5_strings.getJsxrows();
            // Indexes 7 and 8 are assumed to be the rotator and resolution rows of
            // "toolprint_settings_lyt". A shorter row string keeps its entries as they are.
            String[] split_rowHeights = rowHeights.split(",");
            boolean heightChange = false;
            // Example: the basic-level string "0,0,0,35,0,35,20" has seven entries (indexes 0 to
            // 6), so neither index 7 nor 8 exists. The blocks are hidden, but the rows are left
            // unchanged. A nine-entry string would have both rows zeroed when both flags are off.
            if (!config.isDo_Enable_Rotated()) {
                pGUI.findObjectByJsxName("toolprint_rotator_blk").getStrings().setJsxdisplay("none");
                if (split_rowHeights.length > 7) {
                    split_rowHeights[ 7 ] = "0";
                    heightChange = true;
                }
            }
            if (!config.isShow_Print_Resolution()) {
                pGUI.findObjectByJsxName("print_block_hires").getStrings().setJsxdisplay("none");
                if (split_rowHeights.length > 8) {
                    split_rowHeights[ 8 ] = "0";
                    heightChange = true;
                }
            }
            // The row string is written back only when an entry was actually zeroed.
            if (heightChange) {
                embedded_html5_strings.setJsxrows(String.join(",", split_rowHeights));
            }
            
            // Snapping is applied only on the desktop layout.
            SnapGui.applySnap( pGUI, 2 );
        }
        else {
            // mobile: only the hires block is hidden, the rows stay as they are
            if (!config.isShow_Print_Resolution()) {
                // On mobile, the rotator block and all row heights are left untouched whatever the
                // config says.
                pGUI.findObjectByJsxName("print_block_hires").getStrings().setJsxdisplay("none");
            }
        }
        
        return pGUI;
    }
}
