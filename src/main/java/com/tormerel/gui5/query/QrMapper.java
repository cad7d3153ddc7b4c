/*
 * Defines how a generic query bean becomes a typed request Q, and how that request becomes a
 * response R for a tool type and a list of named beans. It also defines which named-bean types are
 * linked to a query. The default methods only delegate to the three abstract ones, so an
 * implementer supplies just those three.
 */
package com.tormerel.gui5.query;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.namedbeans.NamedBeanType;

import java.util.List;
import java.util.Set;

public interface QrMapper<Q extends Type_Gui5_Qr, R extends Type_Gui5_Qr> {
    Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr get_querybuilder);

    Q convertQr(ToolType toolType, Type_Gui5_Qr get_querybuilder, List<Type_Gui5_Named_Bean> namedBeans);

    /**
     * The input has the request type Q that convertQr returns, so the result of convertQr can be
     * passed straight in.
     */
    R createQr(ToolType toolType, Q get_querybuilder, List<Type_Gui5_Named_Bean> namedBeans);

    /** The named beans the response carries; same as {@link #getLinkedTargets(Type_Gui5_Qr)}. */
    default Set<NamedBeanType> getNamedBeanTypes(Type_Gui5_Qr qr) {
        return getLinkedTargets(qr);
    }

    /** Same as {@link #convertQr(ToolType, Type_Gui5_Qr, List)}. */
    default Q toRequest(ToolType toolType, Type_Gui5_Qr qr, List<Type_Gui5_Named_Bean> namedBeans) {
        return convertQr(toolType, qr, namedBeans);
    }

    /** Same as {@link #createQr(ToolType, Type_Gui5_Qr, List)}. */
    default R toResponse(ToolType toolType, Q qr, List<Type_Gui5_Named_Bean> namedBeans) {
        return createQr(toolType, qr, namedBeans);
    }
}
