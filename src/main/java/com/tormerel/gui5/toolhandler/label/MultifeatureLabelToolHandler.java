/*
 * Produces the multifeature label tool state from the multifeature label config of the session's
 * current project. createQr delegates to buildMultifeatureLabel. That method copies the config's
 * dialog flags, separator and rotation onto a new result and appends the given named beans.
 * convertQr returns an empty query because the tool sends none. The linked targets are the
 * multifeature label styles and layers.
 */
package com.tormerel.gui5.toolhandler.label;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Tool_Multifeature_Label;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.TOOL_MULTIFEATURE_LABEL_Config;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.catalog.ToolStateBuilder;
import com.tormerel.gui5.namedbeans.NamedBeanType;
import com.tormerel.gui5.query.QrMapper;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class MultifeatureLabelToolHandler implements QrMapper {

    @Override
    public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr inital) {
        return EnumSet.of(NamedBeanType.MULTIFEATURELABEL_STYLES, NamedBeanType.LAYERS_MULTIFEATURELABEL);
    }

    @Override
    public Type_Gui5_Qr convertQr(ToolType type, Type_Gui5_Qr query, List availableBeans) {
        return new Type_Gui5_Qr(); // There is no real query.
    }

    public Type_Gui5_Tool_Multifeature_Label buildMultifeatureLabel(ToolType type, Type_Gui5_Qr query, List<Type_Gui5_Named_Bean> availableBeans) {
        Type_Gui5_Tool_Multifeature_Label target = new Type_Gui5_Tool_Multifeature_Label();
        TOOL_MULTIFEATURE_LABEL_Config labelConfig = GroupProjectSession.requireGroupProject().getProject().findConfig(TOOL_MULTIFEATURE_LABEL_Config.class);
        // If the project has no such config, a default-constructed one supplies the values below,
        // and the gap is only logged at debug level.
        if (labelConfig == null) {
            labelConfig = new TOOL_MULTIFEATURE_LABEL_Config();
            Logs.CONFIG.debug("The TOOL_MULTIFEATURE_LABEL_Config.class could not be found in the Project gotten from Session but the Tool Handler was still called, it could be that the config is broken or somebody is sending modified requests to the app.");
        }
        // The layer id is resolved by config class, independent of whether the fallback instance
        // is in use.
        target.setStandard_Layer_Id(ToolStateBuilder.getRefLayerId(TOOL_MULTIFEATURE_LABEL_Config.class));
        target.setShow_Field_Dialog(labelConfig.isShow_Fields_Dialog());
        target.setShow_Style_Dialog(labelConfig.isShow_Styles_Dialog());
        target.setSeparator(labelConfig.getLabel_Splitter());
        // The rotation enum is sent as its constant name rather than its ordinal, so reordering
        // the enum does not change what the client receives.
        target.setLabel_Rotation(labelConfig.getLabel_Rotation().name());
        target.getNamed_Beans().addAll(availableBeans);
        return target;
    }

    @Override
    public Type_Gui5_Qr createQr(ToolType type, Type_Gui5_Qr query, List availableBeans) {
        return buildMultifeatureLabel(type, query, availableBeans);
    }
}
