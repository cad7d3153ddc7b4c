package com.tormerel.gui5.query;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.namedbeans.NamedBeanType;

import java.util.List;
import java.util.Set;

/**
 * Two-step mapping: convertQr turns an incoming request into the typed request Q, and createQr
 * builds the response R from that Q.
 */
public interface QrMapper<Q extends Type_Gui5_Qr, R extends Type_Gui5_Qr> {
    Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr get_querybuilder);

    Q convertQr(ToolType toolType, Type_Gui5_Qr get_querybuilder, List<Type_Gui5_Named_Bean> namedBeans);

    R createQr(ToolType toolType, Q get_querybuilder, List<Type_Gui5_Named_Bean> namedBeans);
}
