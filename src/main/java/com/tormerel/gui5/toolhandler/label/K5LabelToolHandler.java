/*
 * Builds the state for the K5 label tool. The tool has no query of its own, so convertQr returns
 * an empty query. Its only linked target is the K5 label layer beans. createQr returns a new K5
 * label result that carries the named beans it was given.
 */
package com.tormerel.gui5.toolhandler.label;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Tool_K5_Label;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.namedbeans.NamedBeanType;
import com.tormerel.gui5.query.QrMapper;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class K5LabelToolHandler implements QrMapper {

    @Override
    public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr inital) {
        return EnumSet.of(NamedBeanType.LAYERS_K5LABEL);
    }

    @Override
    public Type_Gui5_Qr convertQr(ToolType type, Type_Gui5_Qr query, List availableBeans) {
        return new Type_Gui5_Qr(); // There is no real query.
    }

    /**
     * The type and query arguments are not read. The result holds only the beans, appended in list
     * order, so an empty list gives a result with no beans.
     */
    public Type_Gui5_Tool_K5_Label buildK5Label(ToolType type, Type_Gui5_Qr query, List<Type_Gui5_Named_Bean> availableBeans) {
        Type_Gui5_Tool_K5_Label target = new Type_Gui5_Tool_K5_Label();
        target.getNamed_Beans().addAll(availableBeans);
        return target;
    }

    @Override
    public Type_Gui5_Qr createQr(ToolType type, Type_Gui5_Qr query, List availableBeans) {
        return buildK5Label(type, query, availableBeans);
    }
}
