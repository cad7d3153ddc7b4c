/*
 * Builds the coordinate-search tool reply from the current group project. The projections
 * available to the session's map service group are emitted as a flat list, or, when projection
 * categories are configured, as category entries holding their indented projections. The reply
 * also marks 3D as enabled when the project has valid terrain layers. From the tool config it
 * takes multi-projection mode and projection-name drawing, and from the map context's resolver the
 * default projection id. The request side is an empty bean, and the static projection converters
 * are reused by EditTool.
 */
package com.tormerel.gui5.tools;

import com.tormerel.comm.beans.wogui_5.Enum_Coords_Projection_Format;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Toolcoordsearch;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Projection;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Toolcoordsearch;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.Coords_Display_List;
import com.tormerel.core.config.project.PROJECTION_CATEGORIES_Config;
import com.tormerel.core.config.project.TOOL_COORDSEARCH_Config;
import com.tormerel.core.connectivity.items.ConnectionOption;
import com.tormerel.core.connectivity.items.ListItem;
import com.tormerel.core.connectivity.items.ProjectionEntry;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.projection.ProjectionResolver;
import com.tormerel.functions.impl.terrain.measure.TerrainDescription;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.catalog.ProjectionLists;
import com.tormerel.gui5.namedbeans.NamedBeanType;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class CoordSearchTool implements com.tormerel.gui5.query.QrMapper {
    /**
     * Prefix put on the labels of projections nested under a category so that they show indented
     * beneath it.
     */
    private static final String INDENT = "  ";
    public static final String OTHER_CATEGORIES = "other_categories";
    public static final String UNGROUPED_CATEGORY_KEY = "PROJECTIONS.CATEGORY.UNGROUPED";

    @Override
    public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr inputQr) {
        return EnumSet.of(NamedBeanType.PROFILES_SNAP);
    }

    public Type_Gui5_Toolcoordsearch buildCoordSearchTool(ToolType toolType, Type_Gui5_Get_Toolcoordsearch request, List<Type_Gui5_Named_Bean> namedBeans) {
        Type_Gui5_Toolcoordsearch qr = new Type_Gui5_Toolcoordsearch();

        GroupProject groupProject = GroupProjectSession.requireGroupProject();
        Project project = groupProject.getProject();
        ProjectionResolver resolver = project.getMapContext().getProjectionResolver();
        // One projection list feeds both the flat and grouped output and the size check for
        // multi-projection mode.
        List<ProjectionEntry> projections = ProjectionLists.getProjectionsFor(MapServiceGroup.fromCurrentSession());

        PROJECTION_CATEGORIES_Config projectionCategories = project.getConfig(PROJECTION_CATEGORIES_Config.class);

        // Without configured categories every projection is emitted at top level, with unindented
        // labels.
        if (projectionCategories == null || projectionCategories.getPROJECTION_CATEGORIES() == null || projectionCategories.getPROJECTION_CATEGORIES().isEmpty()) {
            for (ProjectionEntry projection : projections) {
                Type_Gui5_Projection p = toUngroupedProjection(projection);
                qr.getProjections().add(p);
            }
        } else {
            // Grouping returns list items that become category entries, each holding its
            // projection children.
            List<ListItem> options = ProjectionLists.groupByCategory(projections, projectionCategories.getPROJECTION_CATEGORIES());
            for (ListItem option : options) {
                Type_Gui5_Projection optionProjection = toCategoryProjection(option);
                qr.getProjections().add(optionProjection);
            }
        }

        TerrainDescription terrainLayers = groupProject.getProject().getTerrainLayers();
        // The 3D flag is only ever set to true here; missing or invalid terrain leaves the bean's
        // own default.
        if (terrainLayers != null && terrainLayers.isValid()) {
            qr.setIs_3D_Enabled(true);
        }

        // The tool config is used without a null check, so the project must supply a
        // TOOL_COORDSEARCH_Config.
        TOOL_COORDSEARCH_Config tool_coordsearch_config = project.getConfig(TOOL_COORDSEARCH_Config.class);

        // Both conditions must hold: if all_projections is set but only one projection is
        // available, multi-projection mode stays false.
        qr.setMultiProjectionMode(tool_coordsearch_config.isAll_Projections() && projections.size() > 1);
        qr.setDraw_Projection_Name(tool_coordsearch_config.isDraw_Projection_Name());
        qr.setDefaultProjectionDefIDCoordSearch(resolver.getDefaultProjectionId());

        qr.getNamed_Beans().addAll(namedBeans);
        return qr;
    }

    /**
     * A category entry carries an id and a label but no value. Only ProjectionEntry children are
     * converted; any other child type is dropped.
     */
    private static Type_Gui5_Projection toCategoryProjection(ConnectionOption category) {
        Type_Gui5_Projection projection = new Type_Gui5_Projection();
        projection.setId(String.valueOf(category.getId()));
        projection.setLabel(category.getLabel());

        for (ConnectionOption child : category.getChildren()) {
            if (child instanceof ProjectionEntry) {
                Type_Gui5_Projection p = toProjection((ProjectionEntry) child);
                projection.getProjections().add(p);
            }
        }

        return projection;
    }

    /**
     * The same conversion as toUngroupedProjection, except that the label gets INDENT, so a label
     * "Foo" becomes "  Foo".
     */
    public static Type_Gui5_Projection toProjection(ProjectionEntry connectionOption) {
        Type_Gui5_Projection projection = new Type_Gui5_Projection();
        projection.setValue(String.valueOf(connectionOption.getId()));
        String label = INDENT + connectionOption.getLabel();
        projection.setLabel(label);
        projection.setIs_Clipboard_Xy(connectionOption.isClipboardXy());
        projection.setIs_Geographic(connectionOption.isGeographic());
        projection.setFormat(toProjectionFormat(connectionOption.getDisplayFormat()));
        return projection;
    }

    /**
     * Used for flat lists here and by EditTool; the label is kept as is.
     */
    public static Type_Gui5_Projection toUngroupedProjection(ProjectionEntry connectionOption) {
        Type_Gui5_Projection projection = new Type_Gui5_Projection();
        projection.setValue(String.valueOf(connectionOption.getId()));
        String label = connectionOption.getLabel();
        projection.setLabel(label);
        projection.setIs_Clipboard_Xy(connectionOption.isClipboardXy());
        projection.setIs_Geographic(connectionOption.isGeographic());
        projection.setFormat(toProjectionFormat(connectionOption.getDisplayFormat()));
        return projection;
    }

    private static Enum_Coords_Projection_Format toProjectionFormat(Coords_Display_List projectionFormat) {
        // The three matching formats map by name. Any other constant logs a config warning and
        // falls back to DEGREE.
        switch (projectionFormat) {
            case DECIMAL:
                return Enum_Coords_Projection_Format.DECIMAL;
            case DEGREE:
                return Enum_Coords_Projection_Format.DEGREE;
            case DEGREE___DECIMAL___MINUTES:
                return Enum_Coords_Projection_Format.DEGREE___DECIMAL___MINUTES;

            default:
                Logs.CONFIG.warn("Could not parse projection format (" + projectionFormat + "), using DEGREE as a fallback value.");
                return Enum_Coords_Projection_Format.DEGREE;
        }
    }

    /**
     * The request carries nothing from the qr or the named beans.
     */
    public Type_Gui5_Get_Toolcoordsearch createRequest(ToolType toolType, Type_Gui5_Qr qr, List<Type_Gui5_Named_Bean> namedBeans) {
        return new Type_Gui5_Get_Toolcoordsearch();
    }

    @Override
    public Type_Gui5_Qr createQr(ToolType toolType, Type_Gui5_Qr qr, List targets) {
        // The cast requires the qr built by createRequest, otherwise a ClassCastException is
        // thrown.
        return buildCoordSearchTool(toolType, (Type_Gui5_Get_Toolcoordsearch) qr, targets);
    }

    @Override
    public Type_Gui5_Qr convertQr(ToolType toolType, Type_Gui5_Qr qr, List namedBeans) {
        return createRequest(toolType, qr, namedBeans);
    }
}
