/*
 * Builds the measure tool result from the project's point, line and area measure configs, the
 * product level and the terrain functions. createQr and buildResult both route to
 * applyMeasureSettings. That method starts from the base markup result, a new
 * Type_Gui5_Toolmeasure holding the beans, and overlays display, selection and 3D flags for each
 * config that is present. A missing config leaves its fields at the result's defaults. createQuery
 * supplies a Type_Gui5_Get_Toolmeasure for the base convertQr.
 */
package com.tormerel.gui5.toolhandler.markup;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Toolmarkup;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Toolmeasure;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Toolmarkup;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Toolmeasure;
import com.tormerel.core.config.appli.Product_Level_List;
import com.tormerel.core.config.project.TOOL_MEASURE_AREA_Config;
import com.tormerel.core.config.project.TOOL_MEASURE_LINE_Config;
import com.tormerel.core.config.project.TOOL_MEASURE_POINT_Config;
import com.tormerel.core.project.instance.ConfigLookup;
import com.tormerel.core.project.instance.FunctionsSource;
import com.tormerel.core.project.instance.ProductLevelSource;
import com.tormerel.functions.impl.terrain.measure.TerrainDescription;
import com.tormerel.gui5.Gui5CheckedStates;
import com.tormerel.gui5.ToolType;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class MeasureToolHandler extends MarkupToolHandler {

    private final ConfigLookup projectInstance;
    private final ProductLevelSource productLevelSource;
    private final FunctionsSource functionsSource;

    @Inject
    public MeasureToolHandler(ConfigLookup projectInstance,
                              ProductLevelSource productLevelSource,
                              FunctionsSource functionsSource) {
        this.projectInstance = projectInstance;
        this.productLevelSource = productLevelSource;
        this.functionsSource = functionsSource;
    }

    protected Type_Gui5_Get_Toolmeasure createMeasureQuery() {
        return new Type_Gui5_Get_Toolmeasure();
    }

    protected Type_Gui5_Toolmeasure createMeasureResult() {
        return new Type_Gui5_Toolmeasure();
    }

    public Type_Gui5_Toolmeasure applyMeasureSettings(ToolType type, Type_Gui5_Get_Toolmeasure query, List<Type_Gui5_Named_Bean> availableBeans) {
        // super.buildResult is called explicitly because this class overrides buildResult to route
        // back here, and calling the override would recurse endlessly. The base creates the object
        // through createResult, which returns a Type_Gui5_Toolmeasure, so this cast holds.
        Type_Gui5_Toolmeasure target = (Type_Gui5_Toolmeasure) super.buildResult(type, query, availableBeans);

        Optional<TOOL_MEASURE_LINE_Config> lc = projectInstance.findConfig(TOOL_MEASURE_LINE_Config.class);
        lc.ifPresent(c -> {
            target.setShow_Overall_Length(Gui5CheckedStates.toCheckedState(c.isShow_Overall_Length()));
            target.setShow_Line_Segments(Gui5CheckedStates.toCheckedState(c.isShow_Segments()));
            target.setShow_Line_Vertices(Gui5CheckedStates.toCheckedState(c.isShow_Vertices()));
            target.setAllow_Label_Offset(c.isAllow_Label_Offset());
            // The offset enum is sent as its ordinal: the first constant becomes 0, the second 1,
            // and so on. Reordering the enum changes the values the client gets.
            target.setDefault_Label_Offset(c.getDefault_Label_Offset().ordinal());
            target.setShow_Hectometry(c.isShow_Hectometry());
            // Subtotal visibility is written only when subtotal calculation is in use; otherwise
            // the field keeps the result's default.
            if (c.isUse_Subtotal_Calc()) {
                target.setShow_Subtotals(Gui5CheckedStates.toCheckedState(c.isSubtotal_Active()));
            }
        });

        Optional<TOOL_MEASURE_AREA_Config> ac = projectInstance.findConfig(TOOL_MEASURE_AREA_Config.class);
        ac.ifPresent(c -> {
            target.setShow_Area_Segments(Gui5CheckedStates.toCheckedState(c.isShow_Segments()));
            target.setShow_Area_Vertices(Gui5CheckedStates.toCheckedState(c.isShow_Vertices()));
        });

        Optional<TOOL_MEASURE_POINT_Config> pc = projectInstance.findConfig(TOOL_MEASURE_POINT_Config.class);
        // Each geometry's selection flag comes from its own config, so a missing config leaves
        // only that flag unset.
        pc.ifPresent(c -> target.setUse_Selection_Point(c.isUse_Selection()));
        lc.ifPresent(c -> target.setUse_Selection_Polyline(c.isUse_Selection()));
        ac.ifPresent(c -> target.setUse_Selection_Polygon(c.isUse_Selection()));

        // 3D measuring is considered only on product levels other than WEB_OFFICE___BASIC.
        if (productLevelSource.getProductLevelList() != Product_Level_List.WEB_OFFICE___BASIC) {
            // The set collects the present configs whose isMeasure_3D is true. For example, if
            // point and line request 3D and area does not, it holds the pc and lc values. With
            // valid terrain, the point and polyline flags then become true and the polygon flag
            // stays as it is.
            Set<Object> enabled_3D = new HashSet<>();
            pc.filter(TOOL_MEASURE_POINT_Config::isMeasure_3D).ifPresent(enabled_3D::add);
            lc.filter(TOOL_MEASURE_LINE_Config::isMeasure_3D).ifPresent(enabled_3D::add);
            ac.filter(TOOL_MEASURE_AREA_Config::isMeasure_3D).ifPresent(enabled_3D::add);

            if (!enabled_3D.isEmpty()) {
                // The terrain functions must be present and pass TerrainDescription.isValid;
                // otherwise no 3D flag is set, even when configs request it.
                functionsSource.getFunctions().filter(TerrainDescription::isValid).ifPresent(c -> {
                    pc.filter(enabled_3D::contains).ifPresent(m -> target.setIs_3D_Enabled_Point(true));
                    lc.filter(enabled_3D::contains).ifPresent(m -> target.setIs_3D_Enabled_Polyline(true));
                    ac.filter(enabled_3D::contains).ifPresent(m -> target.setIs_3D_Enabled_Polygon(true));
                });
            }

        }

        return target;
    }


    @Override
    public Type_Gui5_Toolmarkup buildResult(ToolType type, Type_Gui5_Get_Toolmarkup query, List availableBeans) {
        // This cast is checked at runtime, so a plain markup query that is not a measure query
        // throws ClassCastException.
        return applyMeasureSettings(type, (Type_Gui5_Get_Toolmeasure) query, availableBeans);
    }

    @Override
    protected Type_Gui5_Toolmarkup createResult() {
        return createMeasureResult();
    }

    @Override
    protected Type_Gui5_Get_Toolmarkup createQuery() {
        return createMeasureQuery();
    }

    @Override
    public Type_Gui5_Qr createQr(ToolType type, Type_Gui5_Qr query, List beans) {
        return applyMeasureSettings(type, (Type_Gui5_Get_Toolmeasure) query, beans);
    }
}
