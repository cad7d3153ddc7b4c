/*
 * Builds the map-widget tool list of a project info object, deciding for each tool whether it is
 * enabled for the current user and project. The granted tools come from the tool groups of the
 * shared ProjectInfoBuilder's authorization, plus EDIT when that authorization allows editing;
 * with no granted tools the list is set to null. Otherwise every fill method sets one tool state,
 * mostly by combining whether a tool is granted with project configs and the selectable layers of
 * the project info, of the current layer access or of the edit layers. Full-text search,
 * add/remove, raster plan, custom tool and multilayer buffer select do not look at the granted
 * tools.
 */
package com.tormerel.functions.controller.projectinfo;

import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.comm.beans.wocomm_cs.MAPWIDGET_TOOL_LIST_Client;
import com.tormerel.comm.beans.wocomm_cs.PROJECTINFO_Client;
import com.tormerel.comm.beans.wocomm_cs.Tool_State_Item;
import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.config.project.Editaction_List;
import com.tormerel.core.config.project.LAYERLIST_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOLS_Config;
import com.tormerel.core.config.project.TOOL_MEASURE_LINE_Config;
import com.tormerel.core.config.project.TOOL_SELECT_POLYGON_Config;
import com.tormerel.functions.data.FilterableParameter;
import com.tormerel.functions.impl.tool.ITool;
import com.tormerel.functions.impl.tool.TOOL;
import com.tormerel.functions.impl.tool.ToolGroupSelection;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.core.layers.auth.editing.EditLayerSourcesKt;
import com.tormerel.core.layeraccess.LayerAccesses;
import com.tormerel.core.editlayer.EditLayersAccess;
import com.twelvemonkeys.lang.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

class ToolListBuilder extends com.tormerel.functions.geoserver.agsrest.holder.Holder<ProjectInfoBuilder> {
    protected ToolListBuilder(ProjectInfoBuilder projectInfoBuilder) {
        super(projectInfoBuilder);
    }

    /**
     * Overwrites the tool list, and sets it to null when no tool is granted.
     */
    void fillProjectInfo(PROJECTINFO_Client projectInfo) {
        projectInfo.setMAPWIDGET_TOOL_LIST(buildToolList());
    }

    /**
     * The early return also guards the fill methods: a non-empty tool list needs a non-null
     * authorization, which fillFts and fillCustomTool use without checking for null.
     */
    private MAPWIDGET_TOOL_LIST_Client buildToolList() {
        List<ITool> tools = getTools();
        if (tools.isEmpty())
            return null;

        return buildToolListFrom(tools);
    }

    /**
     * Each call writes a different field of the new list and only reads tools, so the calls do not
     * depend on one another.
     */
    private MAPWIDGET_TOOL_LIST_Client buildToolListFrom(List<ITool> tools) {
        MAPWIDGET_TOOL_LIST_Client list = new MAPWIDGET_TOOL_LIST_Client();
        fillIdentify(list, tools);
        fillGeolocation(list, tools);
        fillSelectLine(list, tools);
        fillSelectArea(list, tools);
        fillEditUpdate(list, tools);
        fillEditCreate(list, tools);
        fillFts(list);
        fillBuffer(list, tools);
        fillMaptip(list, tools);
        fillAddRemove(list);
        fillIdentifyLayer(list, tools);
        fillRasterplan(list);
        fillMeasureDistance(list, tools);
        fillCustomTool(list);
        fillMultilayerBufferSelect(list);

        return list;
    }

    /**
     * Starts from the tool-group tools, or an empty list when there are none, and appends EDIT for
     * users who can edit; with no tool groups but canEdit true, the result is [EDIT].
     */
    private List<ITool> getTools() {
        ToolGroupSelection tools = getToolState();
        List<ITool> toolsList = new ArrayList<>();
        if (tools != null) {
            toolsList = tools.getTools();
        }
        if (getName().getAuthorization() != null && getName().getAuthorization().canEdit()) {
            toolsList.add(TOOL.EDIT);
        }
        return toolsList;
    }

    /**
     * Returns null when there is no authorization, which getTools treats as having no tools.
     */
    private ToolGroupSelection getToolState() {
        if (getName().getAuthorization() == null)
            return null;
        return getName().getAuthorization().getToolGroups();
    }

    /**
     * Enabled when IDENTIFY_LAYER is granted and at least one project-info layer's LAYER_Config
     * ancestor allows selection.
     */
    private void fillIdentify(MAPWIDGET_TOOL_LIST_Client list, List<ITool> tools) {
        long selectableLayer = ProjectInfoBuilder.getProjectInfoLayers().stream().map(LayerConfig -> LayerConfig.getAncestor(LAYER_Config.class))
                .filter(LAYER_Config::isCan_Select).count();
        list.setTOOL_IDENTIFY(newToolState(tools.contains(TOOL.IDENTIFY_LAYER) && selectableLayer > 0));
    }

    private static void fillGeolocation(MAPWIDGET_TOOL_LIST_Client list, List<ITool> tools) {
        list.setTOOL_GEOLOCATION(newToolState(tools.contains(TOOL.GEOLOCATION)));
    }

    private void fillSelectLine(MAPWIDGET_TOOL_LIST_Client list, List<ITool> tools) {
        long selectableLayer = ProjectInfoBuilder.getProjectInfoLayers().stream().map(LayerConfig -> LayerConfig.getAncestor(LAYER_Config.class))
                .filter(LAYER_Config::isCan_Select).count();
        list.setTOOL_SELECT_LINE(newToolState(tools.contains(TOOL.SELECT_LINE) && selectableLayer > 0));
    }

    /**
     * All four conditions must hold: a polygon select config exists, that config is in use, a
     * selectable project-info layer exists and SELECT_POLYGON is granted.
     */
    private void fillSelectArea(MAPWIDGET_TOOL_LIST_Client list, List<ITool> tools) {
        long selectableLayer = ProjectInfoBuilder.getProjectInfoLayers().stream().map(LayerConfig -> LayerConfig.getAncestor(LAYER_Config.class))
                .filter(LAYER_Config::isCan_Select).count();
        TOOL_SELECT_POLYGON_Config config = getName().getProject().getConfig(TOOL_SELECT_POLYGON_Config.class);
        list.setTOOL_SELECT_AREA(newToolState(config != null && config.isUse() && selectableLayer > 0 && tools.contains(TOOL.SELECT_POLYGON)));
    }

    /**
     * Update looks only at point edit layers, and at least one of them must list the EDIT action.
     */
    private static void fillEditUpdate(MAPWIDGET_TOOL_LIST_Client list, List<ITool> tools) {
        if (tools.contains(TOOL.EDIT))
            list.setTOOL_EDIT_UPDATE(newToolState(getEditLayers(ShapeType.POINT).stream()
                    .filter(e -> hasEditAction(e, Editaction_List.EDIT)).count() > 0));
        else
            list.setTOOL_EDIT_UPDATE(newToolState(false));
    }

    /**
     * Create passes a null shape type, so edit layers of every shape count, and at least one must
     * list CREATE.
     */
    private static void fillEditCreate(MAPWIDGET_TOOL_LIST_Client list, List<ITool> tools) {
        if (tools.contains(TOOL.EDIT))
            list.setTOOL_EDIT_CREATE(newToolState(getEditLayers(null).stream()
                    .filter(e -> hasEditAction(e, Editaction_List.CREATE)).count() > 0));
        else
            list.setTOOL_EDIT_CREATE(newToolState(false));
    }

    private void fillFts(MAPWIDGET_TOOL_LIST_Client list) {
        list.setTOOL_FTS(newToolState(getName().getAuthorization().isFtsEnabled()));
    }

    /**
     * Counts only selectable project-info layers whose config has a BUFFER element, and BUFFER
     * must also be granted.
     */
    private void fillBuffer(MAPWIDGET_TOOL_LIST_Client list, List<ITool> tools) {
        boolean canCreateBuffer = ProjectInfoBuilder.getProjectInfoLayers().stream().map(LayerConfig -> LayerConfig.getAncestor(LAYER_Config.class))
                .filter(LAYER_Config::isCan_Select)
                .filter(cfg -> cfg.getBUFFER() != null)
                .count() > 0;
        list.setTOOL_BUFFER(newToolState(canCreateBuffer && tools.contains(TOOL.BUFFER)));
    }

    /**
     * Unlike the project-info checks, this reads the layers of the current layer access and skips
     * those without a layer config; a layer counts only if it is selectable and has a MAPTIP.
     */
    private static void fillMaptip(MAPWIDGET_TOOL_LIST_Client list, List<ITool> tools) {
        boolean selectableLayer = LayerAccesses.currentAccess().getLayers().stream().filter(l -> l.getLayerConfig() != null).map(AuthorizableUserLayer::getLayerConfig)
                .filter(cfg -> cfg.isCan_Select() && cfg.getMAPTIP() != null).count() > 0;
        list.setTOOL_MAPTIP(newToolState(tools.contains(TOOL.IDENTIFY_MAPTIP) && selectableLayer));
    }

    private void fillAddRemove(MAPWIDGET_TOOL_LIST_Client list) {
        list.setTOOL_ADD_REMOVE(newToolState(hasLayers()));
    }

    /**
     * Uses the same layer source as fillMaptip, but any selectable layer is enough, together with
     * a granted IDENTIFY_LAYER.
     */
    private static void fillIdentifyLayer(MAPWIDGET_TOOL_LIST_Client list, List<ITool> tools) {
        boolean selectableLayer = LayerAccesses.currentAccess().getLayers().stream()
                .filter(l -> l.getLayerConfig() != null)
                .map(AuthorizableUserLayer::getLayerConfig)
                .filter(LAYER_Config::isCan_Select)
                .count() > 0;
        list.setTOOL_IDENTIFY_LAYER(newToolState(tools.contains(TOOL.IDENTIFY_LAYER) && selectableLayer));
    }

    /**
     * Depends only on the project's layer list config, as judged by RasterLayerChecker.
     */
    private void fillRasterplan(MAPWIDGET_TOOL_LIST_Client list) {
        list.setTOOL_RASTERPLAN(newToolState(RasterLayerChecker.hasRasterLayers(getName().getProject().getConfig(LAYERLIST_Config.class))));
    }

    /**
     * Enabled when the line measure config exists and is in use, and MEASURE_LINE is granted.
     */
    private void fillMeasureDistance(MAPWIDGET_TOOL_LIST_Client list, List<ITool> tools) {
        TOOL_MEASURE_LINE_Config config = getName().getProject().getConfig(TOOL_MEASURE_LINE_Config.class);
        list.setTOOL_MEASURE_DISTANCE(newToolState(config != null && config.isUse() && tools.contains(TOOL.MEASURE_LINE)));
    }

    /**
     * A custom tool counts when StringUtil.isEmpty is false for its ext call id and the
     * authorization can access it; a missing config or tool list leaves the state false.
     */
    private void fillCustomTool(MAPWIDGET_TOOL_LIST_Client list) {
        boolean selectableCustomTool = false;
        MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOLS_Config tools = getName().getProject().getConfig(MAPWIDGET_WEB_INTEGRATION_CUSTOMTOOLS_Config.class);
        if (tools != null && tools.getMAPWIDGET_WEB_INTEGRATION_CUSTOMTOOLS() != null) {
            selectableCustomTool = tools.getMAPWIDGET_WEB_INTEGRATION_CUSTOMTOOLS().stream()
                    .filter(tool -> StringUtil.isEmpty(tool.getExtcallid()) == false)
                    .filter(tool -> getName().getAuthorization().canAccess(tool))
                    .count() > 0;
        }
        list.setTOOL_CUSTOM_TOOL(newToolState(selectableCustomTool));
    }

    /**
     * Enabled by any selectable project-info layer, whether or not a buffer tool is granted.
     */
    private void fillMultilayerBufferSelect(MAPWIDGET_TOOL_LIST_Client list) {
        list.setTOOL_MULTILAYER_BUFFER_SELECT(newToolState(ProjectInfoBuilder.getProjectInfoLayers().stream()
                .map(cfg -> cfg.getAncestor(LAYER_Config.class)).filter(LAYER_Config::isCan_Select).count() > 0));
    }

    /**
     * Merges the layers of the current edit layer sources with the current user's edit layers,
     * keeps those matching the shape type and returns their edit configs.
     */
    private static List<EDITLAYER_Config> getEditLayers(ShapeType type) {
        List<EditableLayer<?>> editLayers = new ArrayList<>();
        // The double cast through List<?> lets the source list be added as EditableLayer<?>
        // elements; it is not checked at run time.
        editLayers.addAll((List<EditableLayer<?>>) (List<?>) EditLayerSourcesKt.current().getLayers());
        editLayers.addAll(EditLayersAccess.getForCurrentUser().getLayers());
        return editLayers.stream()
                .filter(layer -> matchesEditLayer(layer, type))
                .map(EditableLayer::getEditConfig)
                .collect(Collectors.toList());
    }

    /**
     * A layer matches when it has an edit config and a non-empty name, and, unless type is null,
     * its edit rules are the same ShapeType value.
     */
    private static boolean matchesEditLayer(EditableLayer<?> layer, ShapeType type) {
        return layer.getEditConfig() != null &&
                StringUtil.isEmpty(layer.getName()) == false &&
                (type == null || layer.getEditRules() == type);
    }

    /**
     * A missing action holder or action list counts as no action; otherwise the result is true if
     * any entry's action name is the given constant.
     */
    private static boolean hasEditAction(EDITLAYER_Config layer, Editaction_List action) {
        if (layer.getEDITACTIONS() == null || layer.getEDITACTIONS().getEDITACTIONS() == null)
            return false;
        long count = layer.getEDITACTIONS().getEDITACTIONS().stream().filter(a -> a.getAction_Name() == action).count();
        return count > 0;
    }

    private boolean hasLayers() {
        return ProjectInfoBuilder.getProjectInfoLayers().isEmpty() == false;
    }

    /**
     * Only the enabled flag is set on the new item.
     */
    private static Tool_State_Item newToolState(boolean state) {
        Tool_State_Item item = new Tool_State_Item();
        item.setEnabled(state);
        return item;
    }

    /**
     * The project info builder this part works for; the same as {@link #getService()}.
     */
    private ProjectInfoBuilder getName() {
        return getService();
    }
}
