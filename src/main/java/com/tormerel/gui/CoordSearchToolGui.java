/*
 * Builds the coordinate search tool panel. It loads the projection list, either from the
 * configured projection categories or from the whole list for the current map service group.
 * Multi-projection mode is used only when the config allows all projections and more than one
 * exists, and that mode also picks the template. In single mode it rewrites the layout rows and
 * adds their fixed heights into the form height. It then shows the redlining button if measure or
 * markup tools exist, applies snap profiles, and hands measure and mode flags to the client script
 * that runs after deserialization.
 */
package com.tormerel.gui;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.PROJECTION_CATEGORIES_Config;
import com.tormerel.core.config.project.TOOL_COORDSEARCH_Config;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.core.connectivity.tibco.Record;
import com.tormerel.core.connectivity.tibco.Serialization_GUI;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.projection.ProjectionResolver;
import com.tormerel.functions.impl.terrain.measure.TerrainDescription;
import com.tormerel.functions.impl.tool.TOOL;
import com.tormerel.gui.builders.DataGuiFactory;
import com.tormerel.gui.builders.SnapGui;
import com.tormerel.gui.propertyhandler.DelegatingHandler;
import com.tormerel.gui5.catalog.ProjectionLists;

public class CoordSearchToolGui extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, DelegatingHandler> {

    /**
     * Jsx name of the projection dropdown. It is filled and preselected in both modes.
     */
    private static final String PROJECTIONS_KEY = "projections";

    @Override
    public RenderedGui buildComponent(GET_GUICOMPONENT_Client bean, DelegatingHandler handler) {
        GroupProject groupProject = GroupProjectSession.requireGroupProject();
        Project project = groupProject.getProject();

        ProjectionResolver resolver = project.getMapContext().getProjectionResolver();

        ELanguage language = InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage();

        Data_GUI min_List = buildProjectionData(project);

        // Both conditions must hold. With the all-projections flag set but only one projection,
        // the tool still falls back to single mode.
        boolean multiprojection = project.getConfig(TOOL_COORDSEARCH_Config.class).isAll_Projections() && min_List.getRecords().size() > 1;

        RenderedGui component = createToolComponent(multiprojection);

        // Only the single-mode branch adds to this value. In multi-projection mode the form height
        // is therefore written as "0".
        int height = 0;
        if (null != min_List) {

            if (multiprojection) {
                component.findObjectByJsxName(PROJECTIONS_KEY).getStrings().setJsxxml(min_List.toXML());
                component.findObjectByJsxName(PROJECTIONS_KEY).getStrings().setJsxvalue(resolver.getCoordSearchReferenceId());

                TerrainDescription def = groupProject.getProject().getTerrainLayers();
                // show height input when terrain is available
                if (null != def && def.isValid())
                    component.findObjectByJsxName("toolgoto_height_blk").getStrings().setJsxdisplay("");
            } else {
                // The template's row heights are split into entries so single rows can be zeroed
                // and the total recomputed.
                String[] lsRows = component.findObjectByJsxName("coordsearch_layout").getStrings().getJsxrows().split(",");

                component.findObjectByJsxName(PROJECTIONS_KEY).getStrings().setJsxxml(min_List.toXML());
                component.findObjectByJsxName(PROJECTIONS_KEY).getStrings().setJsxvalue(resolver.getCoordSearchReferenceId());

                String reprojectTranslation = LocalizedMessages.getInstance().translate(language, "TOOLGOTO.BUTTON.REPROJECT", true);

                // With exactly one projection there is nothing to choose. Rows 0 and 3 collapse,
                // the button reads "show" instead of "reproject", and both projection blocks are
                // hidden.
                if (min_List.getRecords().size() == 1) {
                    lsRows[0] = "0";
                    lsRows[3] = "0";
                    reprojectTranslation = LocalizedMessages.getInstance().translate(language, "TOOLGOTO.BUTTON.SHOW", true);
                    component.findObjectByJsxName("projections_blk").getStrings().setJsxdisplay("none");
                    component.findObjectByJsxName("mainprojection_blk").getStrings().setJsxdisplay("none");
                }
                component.findObjectByJsxName("btn_reproject").getStrings().setJsxtext(reprojectTranslation);

                String mainProjectionCaption = LocalizedMessages.getInstance().translate(language, "TOOLGOTO.CAPTION.MAPPROJECTION", true);
                // The caption and the first projection's text are joined with no separator between
                // them.
                component.findObjectByJsxName("mainprojection_blk").getStrings().setJsxtext(mainProjectionCaption + min_List.getRecords().get(0).getJsxtext());

                // Rebuilds the row string and sums the numeric heights, skipping "*" entries,
                // which are not numbers. Example: "20,30,*,40" with one projection becomes
                // "0,30,*,0", giving height 0+30+0 = 30. With several projections it stays
                // "20,30,*,40" and the height is 90.
                String rows = lsRows[0];

                height += Integer.valueOf(lsRows[0]);
                for (int i = 1; i < lsRows.length; i++) {
                    rows += "," + lsRows[i];
                    if (!"*".equals(lsRows[i]))
                        height += Integer.valueOf(lsRows[i]);
                }
                component.findObjectByJsxName("coordsearch_layout").getStrings().setJsxrows(rows);
            }
        }

        // The base tools are searched recursively. Either point measurement or markup is enough to
        // show the add-to-redlining button.
        if (null != component
                && (groupProject.getBaseTools().containsRecursive(TOOL.MEASURE_POINT) || groupProject.getBaseTools().containsRecursive(TOOL.MARKUP))) {
            component.findObjectByJsxName("btn_addtoredlining").getStrings().setJsxdisplay("");
        }

        // set Form height
        if (null != component) {
            component.findObjectByJsxName("toolform_block").getStrings().setJsxheight(String.valueOf(height));

            SnapGui.applySnapProfiles(component);

            // True if any one of the point, line or area measure tools is available.
            boolean bUserMeasureTool = groupProject.getBaseTools().containsRecursive(TOOL.MEASURE_POINT)
                    || groupProject.getBaseTools().containsRecursive(TOOL.MEASURE_LINE)
                    || groupProject.getBaseTools().containsRecursive(TOOL.MEASURE_AREA);

            // Builds a script that sets two flags on tools.ToolCoordSearch once the client has
            // deserialized the component. The booleans are joined in as the text true or false.
            String onAfterDeserialize = "tools.ToolCoordSearch.bMarkupMeasureAllowed=" + bUserMeasureTool + ";";
            onAfterDeserialize += "tools.ToolCoordSearch.bMultiProjectionMode=" + multiprojection + ";";

            // The cast assumes the rendered component's root is a Serialization_GUI.
            Serialization_GUI serialization_GUI = (Serialization_GUI) component.getComponent();
            serialization_GUI.setOnAfterDeserialize(onAfterDeserialize);
        }
        return component;
    }

    /**
     * Uses the full projection list for the current map service group when the category config is
     * missing, null or empty. Otherwise it builds the list from that group's projection lists and
     * the configured categories.
     */
    private static Data_GUI buildProjectionData(Project project) {
        PROJECTION_CATEGORIES_Config configuredCategories = project.getConfig(PROJECTION_CATEGORIES_Config.class);
        // No projection category configured
        if (configuredCategories == null || configuredCategories.getPROJECTION_CATEGORIES() == null
                || configuredCategories.getPROJECTION_CATEGORIES().isEmpty()) {
            return DataGuiFactory.loadForHandle(MapServiceGroup.fromCurrentSession());
        }

        return DataGuiFactory.loadForCategories(ProjectionLists.getProjectionsFor(MapServiceGroup.fromCurrentSession()),
                configuredCategories.getPROJECTION_CATEGORIES());
    }

    /**
     * Multi-projection mode and single mode use separate templates, and the object names set later
     * must exist in whichever template is chosen.
     */
    private static RenderedGui createToolComponent(boolean isMultiprojection) {
        if (isMultiprojection) {
            return TibcoRenderer.createGui(GuiTemplate.TOOL_COORDSEARCH_MULTIMODE);
        } else {
            return TibcoRenderer.createGui(GuiTemplate.TOOL_COORDSEARCH);
        }
    }
}
