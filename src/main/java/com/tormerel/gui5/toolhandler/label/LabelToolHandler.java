/*
 * Produces the free-label tool state from the label config of the session's current project.
 * createQr delegates to buildLabel, which reads that config and copies its dialog, separator and
 * multi-layer flags onto a new result. It then appends the given named beans. convertQr returns an
 * empty query object because the tool sends none. The linked targets are the free-label styles and
 * layers.
 */
package com.tormerel.gui5.toolhandler.label;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Tool_Label;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.TOOL_LABEL_Config;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.catalog.ToolStateBuilder;
import com.tormerel.gui5.namedbeans.NamedBeanType;
import com.tormerel.gui5.query.QrMapper;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class LabelToolHandler implements QrMapper {

    @Override
    public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr inital) {
        return EnumSet.of(NamedBeanType.FREELABEL_STYLES, NamedBeanType.LAYERS_FREELABEL);
    }

    @Override
    public Type_Gui5_Qr convertQr(ToolType type, Type_Gui5_Qr query, List availableBeans) {
        return new Type_Gui5_Qr(); // There is no real query.
    }

    public Type_Gui5_Tool_Label buildLabel(ToolType type, Type_Gui5_Qr query, List<Type_Gui5_Named_Bean> availableBeans) {
        Type_Gui5_Tool_Label target = new Type_Gui5_Tool_Label();
        TOOL_LABEL_Config labelConfig = GroupProjectSession.requireGroupProject().getProject().findConfig(TOOL_LABEL_Config.class);
        // If the project holds no label config, a default-constructed one stands in. The setters
        // below then receive the defaults of a new TOOL_LABEL_Config, and the missing config is
        // only logged at debug level instead of stopping the build.
        if (labelConfig == null) {
            labelConfig = new TOOL_LABEL_Config();
            Logs.CONFIG.debug("The TOOL_LABEL_CONFIG.class could not be found in the Project gotten from Session but the Tool Handler was still called, it could be that the config is broken or somebody is sending modified requests to the app.");
        }
        // The reference layer id is looked up by config class, not read from the labelConfig
        // instance, so it resolves the same way whether or not the fallback was used.
        target.setStandard_Layer_Id(ToolStateBuilder.getRefLayerId(TOOL_LABEL_Config.class));
        target.setShow_Field_Dialog(labelConfig.isShow_Fields_Dialog());
        target.setShow_Style_Dialog(labelConfig.isShow_Styles_Dialog());
        target.setSeparator(labelConfig.getLabel_Splitter());
        target.setMulti_Layer_Labeling(labelConfig.isMulti_Ly_Sel());
        target.getNamed_Beans().addAll(availableBeans);
        return target;
    }

    @Override
    public Type_Gui5_Qr createQr(ToolType type, Type_Gui5_Qr query, List availableBeans) {
        return buildLabel(type, query, availableBeans);
    }
}
