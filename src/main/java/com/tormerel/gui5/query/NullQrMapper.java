/*
 * Implements the query mapper contract with no linked named-bean targets and no response. A
 * request converts to itself unchanged, and creating a response always yields null.
 */
package com.tormerel.gui5.query;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.namedbeans.NamedBeanType;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NullQrMapper implements QrMapper<Type_Gui5_Qr, Type_Gui5_Qr> {
    @Override
    public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr get_querybuilder) {
        return new HashSet<>();
    }

    @Override
    public Type_Gui5_Qr convertQr(ToolType toolType, Type_Gui5_Qr get_querybuilder, List<Type_Gui5_Named_Bean> namedBeans) {
        // Returns the same reference it was given, not a copy.
        return get_querybuilder;
    }

    @Override
    public Type_Gui5_Qr createQr(ToolType toolType, Type_Gui5_Qr get_querybuilder, List<Type_Gui5_Named_Bean> namedBeans) {
        // Callers of createQr or toResponse on this mapper get null and must handle that case.
        return null;
    }
}
