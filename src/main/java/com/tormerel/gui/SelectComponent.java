/*
 * Builds the feature-selection GUI, and the request subaction decides which template is used: the
 * themes subaction gives a layer list with snap themes, and any other subaction gives the full
 * selection tool. The full tool offers only the selection geometry types whose functionality the
 * group project has (box, line, area, circle). It presets the line-buffer and periphery-radius
 * fields from project configuration and fills the layer list, adding a multi-layer entry with id
 * "-1" when there is more than one layer record or a user layer allows identify. It finishes by
 * registering a script that loads the client-side ToolSelect and initializes it with two flags:
 * whether that entry is preselected and whether a line buffer is preset. Four helpers read each
 * selection tool's filter flag through the session project.
 */
package com.tormerel.gui;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.appli.Product_Level_List;
import com.tormerel.core.config.project.DEFAULTS_WEBGIS_Config;
import com.tormerel.core.config.project.TOOL_SELECT_LINE_Config;
import com.tormerel.core.config.project.TOOL_SELECT_PERIPHERY_Config;
import com.tormerel.core.config.project.TOOL_SELECT_POLYGON_Config;
import com.tormerel.core.config.project.TOOL_SELECT_RECTANGLE_Config;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.connectivity.tibco.Record;
import com.tormerel.core.connectivity.tibco.Serialization_GUI;
import com.tormerel.core.project.instance.Project;
import com.tormerel.functions.executor.buffer.BufferDistance;
import com.tormerel.functions.data.layer.user.UserLayerUtils;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.TOOL;
import com.tormerel.gui.builders.LayerGui;
import com.tormerel.gui.builders.RecordHelper;
import com.tormerel.gui.builders.SnapGui;
import com.tormerel.gui.propertyhandler.DelegatingHandler;

/**
 * Generates GUI for a feature selection.
 * <p>
 * Behaviour differs depending on the select request subaction.
 */
public class SelectComponent extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, DelegatingHandler>
{
    /**
     * The layer state worked out before the branch is shared by both subactions; filterActive is
     * read only in the geometry branch.
     */
    @Override
    public RenderedGui buildComponent( final GET_GUICOMPONENT_Client clientBean, final DelegatingHandler requestHandler ) {
        // pre-condition
        final GroupProject groupProject = GroupProjectSession.requireGroupProject();
        final Project project = groupProject.getProject();
        final MapServiceGroup mapServiceGroup = project.getMapServiceGroup();

        Data_GUI layerCollection = null;
        // Stays null unless the multi-layer entry is preselected; whether it is non-null becomes
        // the first argument to initTool.
        String multiLayer = null;

        // True when a user layer permits the identify action; this alone is enough to add the
        // multi-layer entry, even with a single layer record.
        final boolean dataSourceIsActivated = UserLayerUtils.hasActiveLayer( EAuthorizableAction.IDENTIFY );

        final boolean isLineFiltered = isLineFiltered();

        final boolean isPeripheryFiltered = isPeripheryFiltered();
        final boolean isPolygonFiltered = isPolygonFiltered();
        // The conditional reduces to a plain OR: it is true when at least one of the four
        // selection tools has layer-collection filtering switched on.
        final boolean filterActive = !isRectangleFiltered() && !isLineFiltered && !isPolygonFiltered && !isPeripheryFiltered ? false : true;

        final RenderedGui rendered;
        if ( clientBean.getSubaction().equals( Subaction_List.TOOLSELECT___THEMES ) ) {
            // GUI requested for the selection themes
            rendered = TibcoRenderer.createGui( GuiTemplate.TOOL_SELECT_THEMES);

            // layers ------------------------------------------------------------------------------------------------
            final Object_GUI selectionTheme=rendered.findObjectByJsxName("selectiontheme");

            layerCollection = LayerGui.loadDefaultLayers();
            if ( RecordHelper.countRecords(layerCollection) > 1 || dataSourceIsActivated ) {
                final Record record = new Record();
                record.setJsxid("-1");
                record.setJsxtext("{TOOLSELECT.MULTILAYER}");
                // Inserting at index 0 puts the multi-layer entry first in the list; this branch
                // preselects no theme.
                layerCollection.getRecords().add( 0, record );
            }
            selectionTheme.getStrings().setJsxxml(layerCollection.toXML());

            SnapGui.applySnapThemes(rendered);
        }
        else
        {
            // generate GUI to ask for selection geometry
            rendered = TibcoRenderer.createGui( GuiTemplate.TOOL_SELECT );

            // The script grows through the method and is attached as the after-deserialize handler
            // at the end, so the require call comes before the initTool call appended there.
            String initScript = "jsx3.require('tools.ToolSelect');";

            final Object_GUI selectionType=rendered.findObjectByJsxName("selecttype");

            // Record jsxids 1 to 4 correspond to the box, line, area and circle texts; they are
            // listed in that order and only for functionalities the group project has.
            String jsxxml= "<data jsxid=\"jsxroot\">";

            // Becomes true only when a line buffer value is preset below, and is passed to
            // initTool as its second argument.
            boolean predefinedSelectionBuffer = false;

            if(groupProject.hasFunctionality((IFunctionality) TOOL.SELECT_RECTANGLE)) {
                final String option="<record jsxid=\"1\" jsxtext=\"{TOOLSELECT.TYPE.BOX}\"/>";
                jsxxml += option;
            }

            if(groupProject.hasFunctionality((IFunctionality) TOOL.SELECT_LINE)) {
                final TOOL_SELECT_LINE_Config config = project.getConfig(TOOL_SELECT_LINE_Config.class );
                // if selection logic applies a buffer, find out if we must preset its value
                if (config.getBUFFER_SELECT_LINE() != null && mapServiceGroup.getLayerQueries() != null) {
                    // The configured distance is turned into a string and parsed by
                    // BufferDistance, whose format output is written to the selectbuffer field.
                    final String bufferDistanceString = String.valueOf(config.getBUFFER_SELECT_LINE().getBufferdistance());
                    final BufferDistance bufferDistance = BufferDistance.parse(bufferDistanceString);
                    final String value = bufferDistance.format();
                    rendered.findObjectByJsxName("selectbuffer").getStrings().setJsxvalue(value);
                    predefinedSelectionBuffer = true;
                }
                final String option = "<record jsxid=\"2\" jsxtext=\"{TOOLSELECT.TYPE.LINE}\"/>";
                jsxxml += option;
            }

            if(groupProject.hasFunctionality((IFunctionality) TOOL.SELECT_POLYGON)) {
                final String option="<record jsxid=\"3\" jsxtext=\"{TOOLSELECT.TYPE.AREA}\"/>";
                jsxxml += option;
            }

            if(groupProject.hasFunctionality((IFunctionality) TOOL.SELECT_PERIPHERY)) {
                final String option="<record jsxid=\"4\" jsxtext=\"{TOOLSELECT.TYPE.CIRCLE}\"/>";
                jsxxml += option;

                final TOOL_SELECT_PERIPHERY_Config config = project.getConfig(TOOL_SELECT_PERIPHERY_Config.class );
                // Unlike the line buffer, the radius is preset whenever the circle type is
                // offered, and it does not affect the initTool flags.
                final BufferDistance bufferDistance = BufferDistance.parse( config.getSelectdistance() );
                final String value = bufferDistance.format();
                rendered.findObjectByJsxName("selectradius").getStrings().setJsxvalue(value);
            }

            jsxxml+="</data>";

            selectionType.getStrings().setJsxxml(jsxxml);

            // layers ------------------------------------------------------------------------------------------------
            final Object_GUI selectionTheme = rendered.findObjectByJsxName( "selectiontheme" );

            layerCollection = LayerGui.loadDefaultLayers();


            // create option for meta layer, if
            // ->  more than one layer exists
            // OR
            // -> a user layer allows identifying features
            if ( RecordHelper.countRecords( layerCollection ) > 1 || dataSourceIsActivated ) {
                // The multi-layer entry is built the same way as in the themes branch, but this
                // branch can also preselect it.
                final Record record = new Record();
                record.setJsxid( "-1" );
                record.setJsxtext( "{TOOLSELECT.MULTILAYER}" );
                layerCollection.getRecords().add( 0, record );

                // The project is read again from the session and supplies the default WebGIS
                // settings.
                final Project project2 = GroupProjectSession.requireGroupProject().getProject();
                final Boolean useAllLayers = project2.getConfig( DEFAULTS_WEBGIS_Config.class ).isUse_All_Layers();
                // With Use_All_Layers set, the entry just inserted at index 0 is preselected and
                // its id is kept in multiLayer.
                if ( useAllLayers ) {
                    multiLayer = layerCollection.getRecords().get( 0 ).getJsxid();
                    selectionTheme.getStrings().setJsxvalue( multiLayer );
                }
            }
            // The XML is taken after the insertion, so the multi-layer record is part of the list.
            selectionTheme.getStrings().setJsxxml( layerCollection.toXML() );

            // When any tool filters its layer collection, the theme select gets jsxtype "1" and
            // jsxxmlbind "1".
            if(filterActive) {
                selectionTheme.getStrings().setJsxtype ("1");
                selectionTheme.getVariants().setJsxxmlbind ("1");
            }

            //if only one option, select it
            if(RecordHelper.countRecords(layerCollection)==1 ) {
                if(RecordHelper.hasNestedRecords(layerCollection))
                    selectionTheme.getStrings().setJsxvalue(layerCollection.getRecords().get(0).getRecords().get(0).getJsxid());
                else
                    selectionTheme.getStrings().setJsxvalue(layerCollection.getRecords().get(0).getJsxid());
            }

            // GUI manipulation ------------------------------------------------------------------
            if(project.getProductLevel() == Product_Level_List.WEB_OFFICE___BASIC) {
                // hide select menu
                rendered.findObjectByJsxName( "menu_select" ).getStrings().setJsxdisplay( "none" );
            }

            SnapGui.applySnapProfiles( rendered );

            // For example, a preselected multi-layer entry together with a preset line buffer
            // gives "tools.ToolSelect.initTool( true, true );".
            initScript += "tools.ToolSelect.initTool( "+(multiLayer != null ) +", "+predefinedSelectionBuffer+" );";
            ((Serialization_GUI)rendered.getComponent()).setOnAfterDeserialize( initScript );
        }

        return rendered;
    }

    // layer collection filtering activated for rectangle selection
    private static boolean isRectangleFiltered() {
        final GroupProject groupProject = GroupProjectSession.requireGroupProject();
        final Project project = groupProject.getProject();
        final TOOL_SELECT_RECTANGLE_Config config = project.getConfig( TOOL_SELECT_RECTANGLE_Config.class );
        // A missing rectangle tool configuration counts as unfiltered, so filterActive then
        // depends only on the other three tools.
        if ( config == null ) return false;
        return config.isFilter_Layercollection();
    }

    // layer collection filtering activated for polygon selection
    private static boolean isPolygonFiltered() {
        final GroupProject groupProject = GroupProjectSession.requireGroupProject();
        final Project project = groupProject.getProject();
        final TOOL_SELECT_POLYGON_Config config = project.getConfig( TOOL_SELECT_POLYGON_Config.class );
        // A missing polygon configuration counts as unfiltered.
        if ( config == null ) return false;
        return config.isFilter_Layercollection();
    }

    // layer collection filtering activated for periphery selection
    private static boolean isPeripheryFiltered() {
        final GroupProject groupProject = GroupProjectSession.requireGroupProject();
        final Project project = groupProject.getProject();
        final TOOL_SELECT_PERIPHERY_Config config = project.getConfig( TOOL_SELECT_PERIPHERY_Config.class );
        // A missing periphery configuration counts as unfiltered; the same configuration class
        // also supplies the radius preset in the geometry branch.
        if ( config == null ) return false;
        return config.isFilter_Layercollection();
    }


    // layer collection filtering activated for line selection
    private static boolean isLineFiltered() {
        final GroupProject groupProject = GroupProjectSession.requireGroupProject();
        final Project project = groupProject.getProject();
        final TOOL_SELECT_LINE_Config config = project.getConfig( TOOL_SELECT_LINE_Config.class );
        // A missing line configuration counts as unfiltered; the same configuration class also
        // supplies the buffer preset.
        if ( config == null ) return false;
        return config.isFilter_Layercollection();
    }
} // SelectComponent
