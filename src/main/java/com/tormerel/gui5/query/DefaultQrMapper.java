/*
 * Implements the query mapper contract as a pass-through with no linked named-bean targets. A
 * request converts to itself, and a response is a new, empty Type_Gui5_Qr whatever the inputs are.
 */
package com.tormerel.gui5.query;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.namedbeans.NamedBeanType;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DefaultQrMapper implements QrMapper<Type_Gui5_Qr, Type_Gui5_Qr> {
    @Override
    public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr get_querybuilder) {
        return new HashSet<>();
    }

    @Override
    public Type_Gui5_Qr convertQr(ToolType toolType, Type_Gui5_Qr get_querybuilder, List<Type_Gui5_Named_Bean> namedBeans) {
        // Returns the same instance, so any change made to the converted request is also a change
        // to the caller's object.
        return get_querybuilder;
    }

    @Override
    public Type_Gui5_Qr createQr(ToolType toolType, Type_Gui5_Qr get_querybuilder, List<Type_Gui5_Named_Bean> namedBeans) {
        // The tool type, request and named beans are ignored, so every call gives a fresh bean
        // with no properties filled in.
        return new Type_Gui5_Qr();
    }
}
